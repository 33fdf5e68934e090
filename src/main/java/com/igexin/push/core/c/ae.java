/*
 * Runs the bytes of f.x, taken in the platform default charset, through
 * EncryptUtils.getBytesEncrypted and passes them with the number 19.
 */
package com.igexin.push.core.c;

import com.igexin.push.util.EncryptUtils;

class ae extends com.igexin.push.b.d {
  final h a;

  ae(h owner) {
    a = owner;
  }

  @Override
  public void a() {
    h.access$7700(h.a(), d, 19, EncryptUtils.getBytesEncrypted(com.igexin.push.core.f.x.getBytes()));
  }
}
