/*
 * Passes the constructor's long as decimal text with the number 51 to access$7600.
 */
package com.igexin.push.core.c;

class l extends com.igexin.push.b.d {
  final h b;
  final long a;

  l(h owner, long value) {
    b = owner;
    a = value;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 51, String.valueOf(a));
  }
}
