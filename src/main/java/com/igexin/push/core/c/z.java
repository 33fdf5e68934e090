/*
 * Its a() passes f.aE converted to text with the number 47 to access$7600.
 */
package com.igexin.push.core.c;

class z extends com.igexin.push.b.d {
  final h a;

  z(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 47, String.valueOf(com.igexin.push.core.f.aE));
  }
}
