/*
 * Small helpers for screen density and this app's version code.
 */
package com.mitanix.g3.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemManage {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest, e.g. 3 dp at density 1.5 is 4.5 and
        // becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** versionCode of this app, 0 if it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
