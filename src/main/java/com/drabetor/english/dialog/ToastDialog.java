package com.drabetor.english.dialog;

import com.drabetor.english.R;

/**
 * Result icon with a message and a 确定 button (BUTTON_POSITIVE); without a listener it only
 * closes.
 */
public class ToastDialog extends CommonDialog {
    public static ToastDialog getInstance(int icon, String content) {
        return new ToastDialog().with(icon, null, content, null, "确定", null);
    }

    public static ToastDialog getInstance(String content) {
        return getInstance(R.drawable.pop_finish, content);
    }
}
