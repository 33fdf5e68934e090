package com.drabetor.english.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * First-run privacy consent. It cannot be cancelled: 不同意 answers BUTTON_POSITIVE (the caller
 * exits), 同意 answers BUTTON_NEGATIVE (the caller records consent and starts the SDKs).
 */
public class PermissionDialog extends CommonDialog {
    public static PermissionDialog getInstance() {
        PermissionDialog dialog = new PermissionDialog().with(null, "用户协议及隐私声明",
                "欢迎使用！我们非常重视你的个人信息和隐私保护。使用前请仔细阅读《用户协议及隐私声明》。"
                        + "你同意后，我们才会启用消息推送、语音评测、崩溃统计、微信分享和文件存储服务，"
                        + "并在用到时申请存储、相机和麦克风权限。不同意将退出应用。", "不同意", "同意", null);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linkPolicy();
    }

    @Override
    void onButton(int which) {
        super.onButton(which == DialogInterface.BUTTON_POSITIVE
                ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
    }
}
