/*
 * Shrinks a local video by running it through a PLShortVideoTranscoder into an MP4 in the app's
 * external cache directory, named after the current time, and relays the transcoder's listener
 * events to a CompressionCallback. The source's duration and frame size are read synchronously
 * first. The longer side is scaled to 960 pixels with the aspect ratio kept, and the frame rate is
 * capped at 15. Success later reports the measured duration with the output path. The metadata
 * retriever is released when this method returns, and the listener never touches it.
 */
package com.drabetor.english.util.aliyun;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.text.SimpleDateFormat;

public class FileCompressionUtil {

    public static void videoCompression(String videoPath, Context context,
                                        CompressionCallback callback) {

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
        retr.setDataSource(videoPath);
        // METADATA_KEY_DURATION is in milliseconds. A missing value makes Long.valueOf throw, and
        // the finally block still releases the retriever.
        final long duration = Long.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHH_mmss");
        String fileName = df.format(System.currentTimeMillis());
        //设置输出
        final String dstPath = context.getExternalCacheDir().getAbsolutePath() + "/" + fileName+".mp4";
        PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(context, videoPath, dstPath);

        retr.setDataSource(videoPath);
        String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int finalWidth = Integer.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int finalHeight = Integer.valueOf(height);

        // 长边缩放到960，短边按比例缩放
        int settingWidth = 960;
        int settingHeight;

        // Example: 1920x1080 gives 960x540. 1080x1920 takes the else branch and gives 540x960. A
        // square frame also takes the else branch and gives 960x960. Integer division truncates
        // the short side.
        if (finalWidth > finalHeight){
            settingHeight = settingWidth * finalHeight / finalWidth;
        } else {
            settingHeight = 960;
            settingWidth = settingHeight * finalWidth / finalHeight;
        }
        // 设置视频目标帧率
        mShortVideoTranscoder.setMaxFrameRate(15);
        // 开始转码

        mShortVideoTranscoder.transcode(settingWidth, settingHeight, 1000*1000, new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String filePath) {
                 // Reports dstPath computed above rather than the listener's filePath argument,
                 // together with the source duration in milliseconds.
                 callback.onSuccess(duration,dstPath);
            }
            @Override
            public void onSaveVideoFailed(int errorCode) {
                // The numeric error code is passed on as its decimal string.
                callback.onError(String.valueOf(errorCode));
            }

            @Override
            public void onSaveVideoCanceled() {
                callback.onError("视频取消");
            }

            @Override
            public void onProgressUpdate(float percentage) {
                // Scales the fraction by 100 and truncates, e.g. 0.456 becomes 45.
                int pro = (int) (percentage * 100);
                callback.onProgress(pro);
            }


        });

        } finally {
            // Release failures are swallowed so they cannot mask an exception thrown above.
            try { retr.release(); } catch (Exception ignored) { }
        }
    }
}
