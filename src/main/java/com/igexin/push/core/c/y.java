/*
 * Its a() passes f.H converted to text with the number 6 to access$7600.
 */
package com.igexin.push.core.c;

class y extends com.igexin.push.b.d {
  final h a;

  y(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 6, String.valueOf(com.igexin.push.core.f.H));
  }
}
