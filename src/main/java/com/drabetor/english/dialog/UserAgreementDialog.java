package com.drabetor.english.dialog;

import android.os.Bundle;
import android.view.View;

/**
 * Asks the user registering to accept the agreement; the buttons are named by the caller.
 */
public class UserAgreementDialog extends CommonDialog {
    public static UserAgreementDialog getInstance(String cancel, String sure) {
        return new UserAgreementDialog().with(null, "用户协议和隐私政策",
                "注册前请阅读并同意《用户协议及隐私声明》。我们只把你的手机号用于注册、登录和学习服务。",
                cancel, sure, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linkPolicy();
    }
}
