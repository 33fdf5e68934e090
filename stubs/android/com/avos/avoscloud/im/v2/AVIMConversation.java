// Stand-in for LeanCloud 4.x's AVIMConversation (instant messaging, not available here): keeps its
// attributes locally; sending them to the server calls back with a "not available" AVIMException.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;

import java.util.HashMap;
import java.util.Map;

public class AVIMConversation {
    private final Map<String, Object> attributes = new HashMap<>();

    public Object get(String key) {
        return attributes.get(key);
    }

    public void set(String key, Object value) {
        attributes.put(key, value);
    }

    public void updateInfoInBackground(AVIMConversationCallback callback) {
        callback.done(AVIMException.notAvailable());
    }
}
