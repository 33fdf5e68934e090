package com.mitanix.g3.framework.util.log;

import android.util.Log;

/**
 * android.util.Log with the caller as tag: a String is used as is, any other object gives its
 * class name.
 */
public class LogUtil {

    private static String tag(Object o) {
        if (o instanceof String) return (String) o;
        String name = o.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void i(Object tag, String msg, Object... args) {
        Log.i(tag(tag), args.length == 0 ? msg : String.format(msg, args));
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), msg);
    }
}
