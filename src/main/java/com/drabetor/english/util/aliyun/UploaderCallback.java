/*
 * Receives an upload's outcome: a URL on success, integer progress, or an error text.
 */
package com.drabetor.english.util.aliyun;

public interface UploaderCallback {
    /**
     * 上传成功
     */
    void onSuccess(String url);

    /**
     * 上传进度
     */
    void onProgress(Integer progress);

    /**
     * 上传失败
     */
    void onError(String message);
}
