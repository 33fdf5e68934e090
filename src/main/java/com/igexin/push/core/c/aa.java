/*
 * Its a() passes d, the number 40 and the flag as "true" or "false" to access$7600.
 */
package com.igexin.push.core.c;

class aa extends com.igexin.push.b.d {
  final h b;
  final boolean a;

  aa(h owner, boolean flag) {
    b = owner;
    a = flag;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 40, String.valueOf(a));
  }
}
