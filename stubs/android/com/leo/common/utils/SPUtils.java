// Stand-in for com.leo.common's SPUtils: keeps flags in the app's SharedPreferences, through the
// Context that the app registers in ContextUtils.
package com.leo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabetor.english.util.ContextUtils;

public class SPUtils {
    private static SharedPreferences sp() {
        return ContextUtils.getInstance().getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static boolean getShareBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void setShareBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
