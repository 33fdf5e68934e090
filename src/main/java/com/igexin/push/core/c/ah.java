/*
 * Its a() passes f.A unchanged with the number 46 to access$7600.
 */
package com.igexin.push.core.c;

class ah extends com.igexin.push.b.d {
  final h a;

  ah(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 46, com.igexin.push.core.f.A);
  }
}
