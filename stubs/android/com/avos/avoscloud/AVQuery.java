// Stand-in for LeanCloud 4.x's AVQuery (its cloud storage can't be had here): getInBackground
// reads the object of this class and id from the stand-in server (Config.URL +
// "leancloud/<class>/<id>"); a field {"url": ...} becomes an AVFile. An unknown id calls back with
// OBJECT_NOT_FOUND, a failed request with CONNECTION_FAILED. Callbacks run on the main thread.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import com.mitanix.g3.Config;
import com.mitanix.g3.framework.retrofit.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AVQuery<T extends AVObject> {
    private final String className;

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public void getInBackground(String objectId, final GetCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(Config.URL + "leancloud/" + className + "/" + objectId).build();
        OkHttpUtil.getInstance().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.done(null, new AVException(AVException.CONNECTION_FAILED, String.valueOf(e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.code() == 404) {
                    main.post(() -> callback.done(null, new AVException(AVException.OBJECT_NOT_FOUND, body)));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    final AVObject object = new AVObject();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        Object value = json.get(key);
                        object.put(key, value instanceof JSONObject ? new AVFile(key, null, ((JSONObject) value).optString("url")) : value);
                    }
                    main.post(() -> callback.done((T) object, null));
                } catch (JSONException e) {
                    main.post(() -> callback.done(null, new AVException(AVException.CONNECTION_FAILED, e.toString())));
                }
            }
        });
    }
}
