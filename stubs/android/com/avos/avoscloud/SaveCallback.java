// Stand-in for LeanCloud 4.x's SaveCallback: result of a background call.
package com.avos.avoscloud;

public interface SaveCallback {
    void done(AVException e);
}
