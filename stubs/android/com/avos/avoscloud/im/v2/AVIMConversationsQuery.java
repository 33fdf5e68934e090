// Stand-in for LeanCloud 4.x's AVIMConversationsQuery (instant messaging, not available here):
// running it calls back at once with a "not available" AVIMException.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

public class AVIMConversationsQuery {
    AVIMConversationsQuery() {
    }

    public AVIMConversationsQuery whereEqualTo(String key, Object value) {
        return this;
    }

    public void findInBackground(AVIMConversationQueryCallback callback) {
        callback.done(null, AVIMException.notAvailable());
    }
}
