package cn.leancloud.chatkit.utils;

import android.content.Context;

import java.io.File;

/**
 * Paths of recorded audio files, in the "record" folder of the app's cache dir.
 */
public class LCIMPathUtils {

    /**
     * A new file path named after the current time; the folder is created if missing.
     */
    public static String getRecordPathByCurrentTime(Context context) {
        File dir = new File(context.getCacheDir(), "record");
        dir.mkdirs();
        return new File(dir, "record_" + System.currentTimeMillis()).getAbsolutePath();
    }
}
