package com.drabetor.english.dialog;

/**
 * Asks before logging out; 退出 answers BUTTON_POSITIVE.
 */
public class ExitDialog extends CommonDialog {
    public ExitDialog() {
        with(null, "退出登录", "确定要退出当前账号吗？", "取消", "退出", null);
    }
}
