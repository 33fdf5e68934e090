/*
 * Its a() passes f.L converted to text with the number 11 to access$7600.
 */
package com.igexin.push.core.c;

class m extends com.igexin.push.b.d {
  final h a;

  m(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 11, String.valueOf(com.igexin.push.core.f.L));
  }
}
