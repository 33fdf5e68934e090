/*
 * Its a() passes f.O unchanged with the number 13 to access$7600.
 */
package com.igexin.push.core.c;

class n extends com.igexin.push.b.d {
  final h a;

  n(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 13, com.igexin.push.core.f.O);
  }
}
