/*
 * Writes Android log lines tagged with the calling class's simple name and prefixed with the
 * thread id and calling method. Each level method checks its own static flag before passing getTag
 * and buildMessage output to android.util.Log; printList logs a numbered list of element class
 * names.
 */
package com.drabetor.english.util;

import android.util.Log;

import java.util.Locale;

/**
 * Logging helper class.
 * <p/>
 * to use: just replace android.util.Log.~ with com.drabetor.english.util.LogUtil.~ to get all the power.
 */
public class LogUtil {

    /**
     * Each flag gates one level; all start true.
     */
    private static boolean LOGV = true;
    private static boolean LOGD = true;
    private static boolean LOGI = true;
    private static boolean LOGW = true;
    private static boolean LOGE = true;

    public static void v(String msg) {
        if (LOGV) Log.v(getTag(), buildMessage(msg));
    }

    public static void d(String msg) {
        if (LOGD) Log.d(getTag(), buildMessage(msg));
    }

    public static void i(String msg) {
        if (LOGI) Log.i(getTag(), buildMessage(msg));
    }

    public static void w(String msg) {
        if (LOGW) Log.w(getTag(), buildMessage(msg));
    }

    public static void e(String msg) {
        if (LOGE) Log.e(getTag(), buildMessage(msg));
    }

    public static void printList(Object tag, Object[] vs) {
        if (!LOGD || vs == null) return;
        String msg = "";
        int i = 0;
        for (Object v : vs) {
            // For {"a", 5} this gives "[1.String] [2.Integer] ".
            msg += "[" + (++i) + "." + v.getClass().getSimpleName() + "] ";
        }

        // A String tag is used as-is at info level with the prefix; any other object lends its
        // simple class name as the tag at debug level, without the prefix.
        if (tag instanceof String) {
            Log.i((String) tag, buildMessage(msg));
        } else {
            Log.d(tag.getClass().getSimpleName(), msg);
        }
    }

    /**
     * @return tag for the java file only, and non package name.
     */
    public static String getTag() {
        // Frame 0 is this method and frame 1 the LogUtil method calling it, so the scan starts at
        // frame 2.
        StackTraceElement[] traces = new Throwable().fillInStackTrace().getStackTrace();

        String clsName = "";
        for (int i=2; i<traces.length; i++) {
            if (!traces[i].getClass().equals(LogUtil.class)) {
                clsName=traces[i].getClassName();
                break;
            }
        }

        // "com.drabetor.english.ui.MainActivity" becomes "MainActivity"; with too few frames
        // clsName stays empty and "" is returned.
        return clsName.substring(clsName.lastIndexOf('.')+1);
    }

    /**
     * @return the message prefixed with the thread id and the calling method name.
     */
    public static String buildMessage(String msg) {
        StackTraceElement[] traces = new Throwable().fillInStackTrace().getStackTrace();

        String method = "";
        for (int i=2; i<traces.length; i++) {
            if (!traces[i].getClass().equals(LogUtil.class)) {
                method=traces[i].getMethodName();
                break;
            }
        }
        // Output looks like "[12] onCreate: hello".
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), method, msg);
    }
}
