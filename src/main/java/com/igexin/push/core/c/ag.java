/*
 * Passes f.z with the number 2, then calls util.f.e() when util.f.c() returns null or five
 * characters or fewer.
 */
package com.igexin.push.core.c;

class ag extends com.igexin.push.b.d {
  final h a;

  ag(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7600(h.a(), d, 2, com.igexin.push.core.f.z);
    String str = com.igexin.push.util.f.c();
    if ((str == null) || (str.length() <= 5))
      com.igexin.push.util.f.e();
  }
}
