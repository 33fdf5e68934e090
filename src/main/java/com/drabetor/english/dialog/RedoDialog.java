/*
 * Routes BUTTON_POSITIVE through CommonDialog's own handling and handles every other button value
 * itself, so the dismiss listener stays separate from the click listener.
 */
package com.drabetor.english.dialog;

import android.content.DialogInterface;

/**
 * Asks before redoing a homework: 重做 reaches the click listener, 取消 the dismiss listener.
 */
public class RedoDialog extends CommonDialog {
    OnDisMissListener mDisMissListener;

    public interface OnDisMissListener {
        void onDisMissClick();
    }

    public static RedoDialog getInstance() {
        return new RedoDialog().with(null, "重做作业", "重做会清除本次提交和评分，确定要重新做吗？", "取消", "重做", null);
    }

    public void setmDisMissListener(OnDisMissListener mDisMissListener) {
        this.mDisMissListener = mDisMissListener;
    }

    @Override
    void onButton(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            super.onButton(which);
        } else {
            // The dialog closes before the listener runs, so with no listener set, 取消 still just
            // closes it.
            dismiss();
            if (mDisMissListener != null) mDisMissListener.onDisMissClick();
        }
    }
}
