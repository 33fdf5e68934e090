// Stand-in for LeanCloud 4.x's AVIMClient (instant messaging, not available here): one client per
// id; server calls call back at once with a "not available" AVIMException.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> CLIENTS = new HashMap<>();

    private AVIMClient() {
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient c = CLIENTS.get(clientId);
        if (c == null) CLIENTS.put(clientId, c = new AVIMClient());
        return c;
    }

    public AVIMConversationsQuery getConversationsQuery() {
        return new AVIMConversationsQuery();
    }

    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
            boolean isTransient, boolean isUnique, AVIMConversationCreatedCallback callback) {
        callback.done(null, AVIMException.notAvailable());
    }
}
