// Stand-in for LeanCloud 4.x's AVIMConversationQueryCallback: result of a conversation query.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

import java.util.List;

public interface AVIMConversationQueryCallback {
    void done(List<AVIMConversation> conversations, AVIMException e);
}
