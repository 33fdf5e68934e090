package com.mitanix.g3.widget;

import android.text.TextUtils;

/**
 * Input checks that tell the user what is missing.
 */
public class CheckUtil {

    /**
     * True (and the tip is shown) when value is null or "".
     */
    public static boolean isEmpty(String value, String tip) {
        if (TextUtils.isEmpty(value)) {
            CustomToast.longShow(tip);
            return true;
        }
        return false;
    }
}
