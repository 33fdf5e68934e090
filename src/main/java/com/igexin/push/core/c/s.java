/*
 * Runs the constructor string through access$8400 and passes the result with the number 31 to
 * access$7700.
 */
package com.igexin.push.core.c;

class s extends com.igexin.push.b.d {
  final h b;
  final String a;

  s(h owner, String value) {
    b = owner;
    a = value;
  }

  @Override
  public void a() {
    h.access$7700(h.a(), d, 31, h.access$8400(b, a));
  }
}
