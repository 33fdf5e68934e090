// Stand-in for LeanCloud 4.x's AVPush (cloud push, not available here): sending calls back at once
// with a "not available" AVException.
package com.avos.avoscloud;

import org.json.JSONObject;

public class AVPush {
    public static void sendDataInBackground(JSONObject data, AVQuery<? extends AVInstallation> query, SendCallback callback) {
        callback.done(AVException.notAvailable());
    }
}
