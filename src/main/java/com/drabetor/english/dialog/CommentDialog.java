/*
 * Turns on CommonDialog's input through the arguments and overrides onButton, so the text is
 * checked before the dialog closes.
 */
package com.drabetor.english.dialog;

import android.content.DialogInterface;

import com.drabetor.english.util.ToastUtils;

/**
 * Reply input for a comment; 发送 passes the text to the send listener.
 */
public class CommentDialog extends CommonDialog {
    OnSendListener onSendListener;

    public interface OnSendListener {
        void done(String content);
    }

    public static CommentDialog getInstance(String nickname) {
        CommentDialog dialog = new CommentDialog().with(null, "回复 " + nickname, null, "取消", "发送", null);
        // An empty string, not null, makes CommonDialog show the EditText; with() never stores
        // "edit".
        dialog.getArguments().putString("edit", "");
        return dialog;
    }

    public CommentDialog setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
        return this;
    }

    @Override
    void onButton(int which) {
        String content = editEt.getText().toString().trim();
        // An empty reply on send keeps the dialog open, while cancel closes it even when empty.
        if (which == DialogInterface.BUTTON_POSITIVE && content.isEmpty()) {
            ToastUtils.shortShow("请输入回复内容");
            return;
        }
        dismiss();
        // Called after dismiss. The inherited onClickListener is never told about either button.
        if (which == DialogInterface.BUTTON_POSITIVE && onSendListener != null) onSendListener.done(content);
    }
}
