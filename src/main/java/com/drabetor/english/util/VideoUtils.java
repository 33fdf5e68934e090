/*
 * Reads a local video's duration through the platform metadata retriever and converts its
 * millisecond string to seconds.
 */
package com.drabetor.english.util;

import android.media.MediaMetadataRetriever;

public class VideoUtils {

    /** Duration of a local video in seconds; 0 when it cannot be read. */
    public static double getVideoDurationInSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // For example, "2500" gives 2.5 seconds.
            return ms == null ? 0 : Long.parseLong(ms) / 1000.0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // The retriever is released on every path, and a failing release is ignored so it
            // cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
