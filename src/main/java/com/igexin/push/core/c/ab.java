/*
 * Passes the number 50 when the flag is set, else 49, with b first run through access$8400.
 */
package com.igexin.push.core.c;

class ab extends com.igexin.push.b.d {
  final h c;
  final boolean a;
  final String b;

  ab(h owner, boolean flag, String value) {
    c = owner;
    a = flag;
    b = value;
  }

  @Override
  public void a() {
    h.access$7700(h.a(), d, a ? 50 : 49, h.access$8400(c, b));
  }
}
