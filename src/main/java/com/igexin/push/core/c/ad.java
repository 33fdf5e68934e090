/*
 * Passes f.z with the number 2, then f.r as text and f.s with numbers 1 and 20 through
 * access$8400, then calls the owner's h().
 */
package com.igexin.push.core.c;

class ad extends com.igexin.push.b.d {
  final h a;

  ad(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h instance = h.a();
    h.access$7600(instance, d, 2, com.igexin.push.core.f.z);
    h.access$7700(instance, d, 1, h.access$8400(a, String.valueOf(com.igexin.push.core.f.r)));
    h.access$7700(instance, d, 20, h.access$8400(a, com.igexin.push.core.f.s));
    a.h();
  }
}
