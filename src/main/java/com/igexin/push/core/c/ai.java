/*
 * Its a() passes f.B unchanged with the number 48 to access$7600.
 */
package com.igexin.push.core.c;

class ai extends com.igexin.push.b.d {
  final h a;

  ai(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 48, com.igexin.push.core.f.B);
  }
}
