/*
 * Stores which networks may download cached videos in shared preferences, with ALLOW_NONE turning
 * caching off and ALLOW_AUTO as the default.
 */
package com.mitanix.g3.yuanyires.imagepicker;

import android.app.DownloadManager;

import com.mitanix.g3.framework.util.SysSharePres;

public class VideoUtil {
    public static final int ALLOW_NONE = -1;
    public static final int ALLOW_WIFI = DownloadManager.Request.NETWORK_WIFI;
    /**
     * Bitwise OR of the DownloadManager flags, allowing Wi-Fi and mobile.
     */
    public static final int ALLOW_AUTO = ALLOW_WIFI | DownloadManager.Request.NETWORK_MOBILE;
    public static int[] datas = {ALLOW_NONE, ALLOW_AUTO, ALLOW_WIFI};

    public static void allowType(int type) {
        SysSharePres.getInstance().putInt("video_type", type);
    }

    public static int getAllowType() {
        return SysSharePres.getInstance().getInt("video_type", ALLOW_AUTO);
    }
}
