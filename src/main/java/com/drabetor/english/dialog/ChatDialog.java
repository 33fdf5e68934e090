/*
 * Shows the reply layout as a dialog at the bottom of the screen, with BaseDialog's window setup
 * otherwise.
 */
package com.drabetor.english.dialog;

import android.view.Gravity;

import com.drabetor.english.R;

public class ChatDialog extends BaseDialog {
    @Override
    protected int getContentView() {
        return R.layout.circle_reply_layout;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
