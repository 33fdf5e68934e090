// Stand-in for LeanCloud 4.x's AVFile (its cloud file storage can't be had here): saving uploads
// the local file to the object store that the app already uses (Config.OSS_URL, key
// "avfile/<new name>/<name>") and then gives its URL; a failed upload calls back with an
// AVException. Callbacks run on the main thread.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import com.drabetor.english.util.aliyun.AliyunFileUploaderUtils;
import com.drabetor.english.util.aliyun.UploaderCallback;

import java.io.File;
import java.io.FileNotFoundException;

public class AVFile {
    private final String name, path;
    private String url;

    AVFile(String name, String path, String url) {
        this.name = name;
        this.path = path;
        this.url = url;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalFilePath) throws FileNotFoundException {
        if (!new File(absoluteLocalFilePath).isFile()) throw new FileNotFoundException(absoluteLocalFilePath);
        return new AVFile(name, absoluteLocalFilePath, null);
    }

    public String getUrl() {
        return url;
    }

    public void saveInBackground(final SaveCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        String key = "avfile/" + AliyunFileUploaderUtils.generateFileName() + "/" + name;
        AliyunFileUploaderUtils.uploadFile(path, key, new UploaderCallback() {
            @Override
            public void onSuccess(final String uploaded) {
                main.post(() -> {
                    url = uploaded;
                    callback.done(null);
                });
            }

            @Override
            public void onProgress(Integer progress) {
            }

            @Override
            public void onError(final String message) {
                main.post(() -> callback.done(new AVException(AVException.CONNECTION_FAILED, message)));
            }
        });
    }
}
