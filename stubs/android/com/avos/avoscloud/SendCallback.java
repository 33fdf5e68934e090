// Stand-in for LeanCloud 4.x's SendCallback: result of a background call.
package com.avos.avoscloud;

public interface SendCallback {
    void done(AVException e);
}
