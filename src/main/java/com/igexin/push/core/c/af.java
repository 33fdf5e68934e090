/*
 * Passes f.r's text through EncryptUtils with the number 1 and f.s through access$8400 with 20,
 * then calls util.f.a().
 */
package com.igexin.push.core.c;

import com.igexin.push.util.EncryptUtils;

class af extends com.igexin.push.b.d {
  final h a;

  af(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7700(h.a(), d, 1, EncryptUtils.getBytesEncrypted(String.valueOf(com.igexin.push.core.f.r).getBytes()));
    h.access$7700(h.a(), d, 20, h.access$8400(a, com.igexin.push.core.f.s));
    com.igexin.push.util.f.a();
  }
}
