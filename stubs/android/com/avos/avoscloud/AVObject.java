// Stand-in for LeanCloud 4.x's AVObject (cloud storage, not available here): keeps its fields
// locally; saving calls back at once with a "not available" AVException.
package com.avos.avoscloud;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AVObject {
    private final Map<String, Object> data = new HashMap<>();
    private Date updatedAt = new Date();

    public Object get(String key) {
        return data.get(key);
    }

    public AVFile getAVFile(String key) {
        return (AVFile) data.get(key);
    }

    public void put(String key, Object value) {
        data.put(key, value);
        updatedAt = new Date();
    }

    /** Time of the last local change. */
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void saveInBackground(SaveCallback callback) {
        callback.done(AVException.notAvailable());
    }
}
