/*
 * Its a() passes f.Q converted to text with the number 16 to access$7600.
 */
package com.igexin.push.core.c;

class p extends com.igexin.push.b.d {
  final h a;

  p(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 16, String.valueOf(com.igexin.push.core.f.Q));
  }
}
