/*
 * Nickname editor, prefilled from the session's Student. A tap on the finish view passes the
 * trimmed text to save(). save() refuses empty text, sends an UpdateUserInfoReq and, only when the
 * server answers code "0", writes the name into SSession before branching on the "login" flag read
 * in onCreate. A non-"0" code or a network error is shown as a toast and leaves the screen open
 * for another try.
 */
package com.drabetor.english.busiz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.meta.req.UpdateUserInfoReq;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;

/**
 * 修改昵称. From UserInfoAty it saves and returns RESULT_OK, counting one use of the changes
 * allowed (UserInfoAty refuses at 2). With "login" true it is the nickname step of the profile
 * completion and goes on to UpdateAvatarAty.
 */
public class NickEditAty extends BaseToolBarActivity {
    private EditText mNickEt;
    private boolean login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_nick_edit_aty);
        hideToolBar();
        // Defaults to false, so an intent without the extra takes the UserInfoAty path.
        login = getIntent().getBooleanExtra("login", false);
        mNickEt = findViewById(R.id.nick_et);
        mNickEt.setText(SSession.getInstance().getStudent().nickname);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(mNickEt.getText().toString().trim());
            }
        });
    }

    private void save(final String nickname) {
        if (nickname.isEmpty()) {
            ToastUtils.shortShow("请输入昵称");
            return;
        }
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.nickname = nickname;
        // Sent as 0 during profile completion and 1 when opened from UserInfoAty.
        req.canModifyName = login ? 0 : 1;
        BusizTask.updateUserInfo(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY resp) {
                if (!"0".equals(resp.code)) {
                    ToastUtils.shortShow(resp.message);
                    return;
                }
                SSession.getInstance().updateName(nickname);
                // This activity is not finished in the login flow, so pressing back in
                // UpdateAvatarAty returns here.
                if (login) {
                    startActivity(new Intent(NickEditAty.this, UpdateAvatarAty.class).putExtra("login", true));
                } else {
                    Student student = SSession.getInstance().getStudent();
                    // Counts the change locally from the student's current value, e.g. 0 becomes
                    // 1. The login path never counts.
                    SSession.getInstance().updateCanModifyName(student.canModifyName + 1);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            protected void onError(String code, String message) {
                ToastUtils.shortShow(message);
                // Toasts the message first, then lets the base subscriber do its default handling.
                super.onError(code, message);
            }
        });
    }
}
