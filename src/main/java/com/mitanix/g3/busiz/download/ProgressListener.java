package com.mitanix.g3.busiz.download;

/** Progress of one download registered with DownLoadHelper.register. */
public interface ProgressListener {
    /** @param progress percent done, 0 to 100 */
    void onProgress(int progress);
}
