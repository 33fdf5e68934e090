/*
 * Passes the long given at construction, as decimal text, with the number 21 to access$7600.
 */
package com.igexin.push.core.c;

class k extends com.igexin.push.b.d {
  final h b;
  final long a;

  k(h owner, long value) {
    b = owner;
    a = value;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 21, String.valueOf(a));
  }
}
