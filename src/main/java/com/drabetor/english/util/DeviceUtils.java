/*
 * Static helpers for device and app details: a one-line hardware and OS description, the installed
 * version name, a numeric comparison of dotted versions and dp-to-pixel conversion.
 */
package com.drabetor.english.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtils {

    public static String getDeviceInfo() {
        return "manufacturer:" + Build.MANUFACTURER + "  model:" + Build.MODEL + "  androidVersion:" + Build.VERSION.RELEASE + "  sdkVersion:" + Build.VERSION.SDK_INT;
    }

    /**
     * Returns the package's versionName, not its numeric version code; "0.0.0" is returned only if
     * the package lookup throws.
     */
    public static String getVersionCode(Context ctx) {
        String versionCode = "0.0.0";
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }


    /**
     * <p>版本号比较</p>
     * <p>如果v1=v2返回 0,v1大于v2返回 1否则返回-1</p>
     *
     * @param v1 版本号1 x.x.x
     * @param v2 版本号2 y.y.y
     * @return 如果v1=v2返回 0, v1＞v2返回 1，否则返回-1
     */
    public static int compareVersion(String v1, String v2) {
        if (v1.equals(v2)) {
            return 0;
        }
        String[] version1 = v1.split("\\.");
        String[] version2 = v2.split("\\.");
        int diff = 0;
        int index = 0;
        // The loop stops at the first part that differs, leaving diff nonzero, or after minLen
        // parts with diff 0. Parts compare as numbers, not text: "1.10" against "1.9" gives diff 1
        // at index 1 and returns 1.
        int minLen = Math.min(version1.length, version2.length);
        // 从高位向低位逐位比较
        while (index < minLen
                && (diff = Integer.parseInt(version1[index])
                - Integer.parseInt(version2[index])) == 0) {
            index++;
        }
        // When the common parts are equal, trailing zeros don't count, so "1.2" and "1.2.0"
        // compare as 0 while "1.2.1" beats "1.2". Any part that is not a plain integer throws
        // NumberFormatException.
        if (diff == 0) {
            // 公共部分相同时，较长一方剩余位有非零值则较大
            for (int i = index; i < version1.length; i++) {
                if (Integer.parseInt(version1[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2.length; i++) {
                if (Integer.parseInt(version2[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    public static int dp2px(Context ctx, float dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5
        // = 5.0, which gives 5.
        return (int) (dp * density + 0.5f);
    }


}
