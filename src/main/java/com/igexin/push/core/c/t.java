/*
 * Its a() passes f.I converted to text with the number 8 to access$7600.
 */
package com.igexin.push.core.c;

class t extends com.igexin.push.b.d {
  final h a;

  t(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 8, String.valueOf(com.igexin.push.core.f.I));
  }
}
