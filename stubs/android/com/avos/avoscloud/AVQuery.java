// Stand-in for LeanCloud 4.x's AVQuery (cloud storage, not available here): running it calls back
// at once with a "not available" AVException.
package com.avos.avoscloud;

public class AVQuery<T extends AVObject> {
    public AVQuery(String className) {
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        return this;
    }

    public void getInBackground(String objectId, GetCallback<T> callback) {
        callback.done(null, AVException.notAvailable());
    }
}
