// Stand-in for LeanCloud 4.x's AVIMConversationCallback: result of a conversation update.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public interface AVIMConversationCallback {
    void done(AVIMException e);
}
