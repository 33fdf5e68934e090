// Stand-in for LeanCloud 4.x's AVIMConversationCreatedCallback: result of creating a conversation.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

public interface AVIMConversationCreatedCallback {
    void done(AVIMConversation conversation, AVIMException e);
}
