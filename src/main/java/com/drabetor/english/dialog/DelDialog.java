package com.drabetor.english.dialog;

import android.content.DialogInterface;

/**
 * Confirms a deletion named by the caller; only 删除 reaches the listener.
 */
public class DelDialog extends CommonDialog {
    public static DelDialog getInstance(String action) {
        return new DelDialog().with(null, null, "确定" + action + "吗？", "取消", "删除", null);
    }

    @Override
    void onButton(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) super.onButton(which);
        else dismiss();
    }
}
