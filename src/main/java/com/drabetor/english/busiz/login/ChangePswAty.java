/*
 * Lets the signed-in student change their password. On submit it reads three fields and stops at
 * the first empty one, at a mismatch, or at a new password that PswUtil.isValidePsw rejects.
 * Otherwise it sends the MD5 hashes of the old and new passwords, with the session's username,
 * through BusizTask.changePassword. The reply is shown in a non-cancelable ToastDialog whose
 * button dismisses it and closes the activity, whatever the outcome.
 */
package com.drabetor.english.busiz.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.CommonEditText;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.dialog.BaseDialog;
import com.drabetor.english.dialog.ToastDialog;
import com.drabetor.english.meta.req.ChangePasswordReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.PswUtil;

public class ChangePswAty extends BaseToolBarActivity {
    @BindView(R.id.old_passwd_til)
    CommonEditText oldPasswdTil;
    @BindView(R.id.new_passwd_til)
    CommonEditText newPasswdTil;
    @BindView(R.id.new_passwd_confirm_til)
    CommonEditText newPasswdConfirmTil;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_psw_aty);
        // Binding has to follow setContentView so that the @BindView fields can find their views.
        ButterKnife.bind(this);
        setTitle("修改密码");
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        String oldpass = oldPasswdTil.getCenterString();
        String newpass = newPasswdTil.getCenterString();
        String confirm = newPasswdConfirmTil.getCenterString();
        // The checks run in order (old, new, confirmation), and the first empty field ends the
        // submit.
        if (CheckUtil.isEmpty(oldpass, "请输入原有密码")) return;
        if (CheckUtil.isEmpty(newpass, "请输入新密码")) return;
        if (CheckUtil.isEmpty(confirm, "请再输入一遍新密码")) return;

        if (!newpass.equals(confirm)) {
            CustomToast.longShow("两次密码输入不一致，请重新输入");
            return;
        }

        // Validity is checked only after both new entries match.
        if(!PswUtil.isValidePsw(newpass)){
            CustomToast.longShow("密码无效，请输入4-16位字符");
            return;
        }

        ChangePasswordReq req = new ChangePasswordReq();
        req.username = SSession.getInstance().getStudent().username;
        // Both passwords are hashed with PswUtil.md5 before they go into the request.
        req.newPassword = PswUtil.md5(newpass);
        req.oldPassword = PswUtil.md5(oldpass);
        BusizTask.changePassword(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY yy) {
                ChangePswAty.this.toast(yy);
            }
        });
    }

    private void toast(ResponseYY yy) {
        // A code of "0" counts as success; any other code shows the server's message with the
        // failure icon.
        boolean bsucc = "0".equals(yy.code);
        final BaseDialog dialog = ToastDialog
                .getInstance(bsucc ? R.drawable.pop_finish : R.drawable.pop_fail
                        , bsucc ? "密码修改成功! 请重新登录" : yy.message)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                        finish();
                    }
                });
        // Because the dialog cannot be cancelled, its button is the only way out, and that button
        // finishes the activity.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "register");
    }
}
