/*
 * Its a() passes f.P converted to text with the number 15 to access$7600.
 */
package com.igexin.push.core.c;

class o extends com.igexin.push.b.d {
  final h a;

  o(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 15, String.valueOf(com.igexin.push.core.f.P));
  }
}
