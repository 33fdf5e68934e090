/*
 * Its a() passes f.S converted to text with the number 17 to access$7600.
 */
package com.igexin.push.core.c;

class q extends com.igexin.push.b.d {
  final h a;

  q(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 17, String.valueOf(com.igexin.push.core.f.S));
  }
}
