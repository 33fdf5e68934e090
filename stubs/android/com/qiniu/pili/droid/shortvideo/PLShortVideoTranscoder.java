// Stand-in for Qiniu short-video SDK's PLShortVideoTranscoder (native video engine, not available
// here): "transcodes" by copying the source file to the destination on a worker thread, reporting
// progress and the result to the listener from that thread.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {
    /** Error code reported when the copy fails. */
    public static final int ERROR_IO = -1;
    private final String src, dst;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
        src = srcFilePath;
        dst = dstFilePath;
    }

    /** Frame rate is kept as the source has it. */
    public void setMaxFrameRate(int maxFrameRate) {
    }

    /** Size and bitrate are kept as the source has them. */
    public boolean transcode(int width, int height, int bitrate, final PLVideoSaveListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File in = new File(src);
                long total = Math.max(1, in.length()), done = 0;
                try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(dst)) {
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = is.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                        done += n;
                        listener.onProgressUpdate((float) done / total);
                    }
                } catch (IOException e) {
                    listener.onSaveVideoFailed(ERROR_IO);
                    return;
                }
                listener.onSaveVideoSuccess(dst);
            }
        }, "PLShortVideoTranscoder").start();
        return true;
    }
}
