package com.mitanix.g3.widget.statusbar;

import android.os.Build;
import android.text.TextUtils;

/**
 * Which way the status bar can be switched to dark icons: 1 MIUI, 2 Flyme, 3 Android 6+ flag,
 * 0 none.
 */
class RomUtils {

    static int getLightStatausBarAvailableRomType() {
        if (!TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"))) {
            return 1;
        }
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return 2;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 3 : 0;
    }

    private static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
