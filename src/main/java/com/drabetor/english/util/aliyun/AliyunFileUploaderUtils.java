/*
 * Streams a local file to the object store with an HTTP PUT and reports back through an
 * UploaderCallback. uploadImage and uploadVideo build an object key under an images/ or videos/
 * folder with a random name, then call uploadFile. uploadFile wraps the file in a
 * progress-counting request body and enqueues the call on the shared client from AliyunOSSManager.
 * Progress is reported while the body is written; success or failure comes once the response or
 * the error arrives.
 */
package com.drabetor.english.util.aliyun;

import com.mitanix.g3.Config;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads local files to the object store (see AliyunOSSManager). The callbacks run on a
 * background thread; progress is in percent; onSuccess gets the public URL OSS_URL + objectKey.
 */
public class AliyunFileUploaderUtils {

    /** A new unique object name (without folder and extension). */
    public static String generateFileName() {
        // A random UUID with its dashes removed, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Uploads to dir + "images/" + a new name + "." + suffix. */
    public static void uploadImage(String dir, String localPath, String suffix, UploaderCallback callback) {
        uploadFile(localPath, dir + "images/" + generateFileName() + "." + suffix, callback);
    }

    /** Uploads to dir + "videos/" + a new name + "." + suffix. */
    public static void uploadVideo(String dir, String localPath, String suffix, UploaderCallback callback) {
        uploadFile(localPath, dir + "videos/" + generateFileName() + "." + suffix, callback);
    }

    public static void uploadFile(String localPath, final String objectKey, final UploaderCallback callback) {
        final File file = new File(localPath);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The length is taken from the file when writing starts. percent starts at -1, so
                // the first chunk always reports.
                long length = contentLength(), sent = 0, n;
                int percent = -1;
                try (Source source = Okio.source(file)) {
                    while ((n = source.read(sink.buffer(), 8192)) != -1) {
                        sent += n;
                        // Each chunk of up to 8192 bytes is flushed on before it is counted.
                        sink.flush();
                        // Math.max keeps an empty file from dividing by zero. For example, 8192 of
                        // 16384 bytes gives 50. Only a changed value is reported, so within one
                        // write each percent is sent at most once.
                        int now = (int) (sent * 100 / Math.max(length, 1));
                        if (now != percent) {
                            percent = now;
                            callback.onProgress(percent);
                        }
                    }
                }
            }
        };
        final String url = Config.OSS_URL + objectKey;
        Request request = new Request.Builder().url(url).put(body).build();
        AliyunOSSManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, so it is closed at once to free the connection; the
                // status code stays available after close.
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccess(url);
                } else {
                    callback.onError("HTTP " + response.code());
                }
            }
        });
    }
}
