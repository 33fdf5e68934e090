/*
 * Receives a transcode's outcome: duration and output path on success, integer progress, or an
 * error text.
 */
package com.drabetor.english.util.aliyun;

public interface CompressionCallback {
    /**
     * 压缩成功
     */
    void onSuccess(long duration,String filePath);

    /**
     * 压缩进度
     */
    void onProgress(int progress);

    /**
     * 压缩失败
     */
    void onError(String message);
}
