/*
 * Its a() passes f.N converted to text with the number 32 to access$7600.
 */
package com.igexin.push.core.c;

class x extends com.igexin.push.b.d {
  final h a;

  x(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 32, String.valueOf(com.igexin.push.core.f.N));
  }
}
