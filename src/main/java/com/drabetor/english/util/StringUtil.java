package com.drabetor.english.util;

/**
 * String checks and object-store (OSS) URL helpers: the store scales images and cuts video
 * covers when the URL carries an x-oss-process parameter.
 */
public class StringUtil {

    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isStringEmpty(s);
    }

    /** The image scaled to the given width (px). An empty URL is returned as it is. */
    public static String imageUrlWithWidth(String url, int width) {
        return process(url, "image/resize,w_" + width);
    }

    /** A JPEG cover of the video (its first frame) at the given width (px). */
    public static String videoCoverUrlWithWidth(String url, int width) {
        return process(url, "video/snapshot,t_0,f_jpg,w_" + width + ",m_fast");
    }

    private static String process(String url, String action) {
        if (isStringEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=" + action;
    }
}
