/*
 * Its a() passes d, the number 3 and the constructor string unchanged to access$7600.
 */
package com.igexin.push.core.c;

class ac extends com.igexin.push.b.d {
  final h b;
  final String a;

  ac(h owner, String value) {
    b = owner;
    a = value;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 3, a);
  }
}
