/*
 * Its a() passes f.M converted to text with the number 12 to access$7600.
 */
package com.igexin.push.core.c;

class j extends com.igexin.push.b.d {
  final h a;

  j(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 12, String.valueOf(com.igexin.push.core.f.M));
  }
}
