/*
 * Deletes the logged-in student's account after the student re-enters the password and an SMS
 * code. Tapping the code label checks the password field, disables the label and requests a code
 * for the session's phone number; a successful reply starts a 60-second countdown that enables the
 * label again. Tapping delete validates the password and code, then sends the password's MD5 hash
 * with the code and phone number. On success it clears the stored login data, stops the push
 * service and opens the login screen. countDownTimer is shared state that onDestroy cancels.
 */
package com.drabetor.english.busiz.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.igexin.sdk.PushManager;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.drabetor.english.meta.req.DeleteAuthReq;
import com.drabetor.english.meta.req.SendSMSCodeReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.PswUtil;

public class DeleteAccountAty extends BaseToolBarActivity{


    private EditText etPwd;
    private EditText etAuthCode;
    private TextView tvAuthCode;
    /**
     * Elapsed-realtime of the last accepted code request; taps within two seconds of it are
     * ignored.
     */
    private long lastClickTime;
    /**
     * The running resend countdown, or null when no countdown is active.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        setTitle("账号注销");

        etPwd = (EditText) findViewById(R.id.etPwd);
        etAuthCode = (EditText) findViewById(R.id.etAuthCode);
        tvAuthCode = (TextView) findViewById(R.id.tvAuthCode);
        tvAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // elapsedRealtime is not affected by wall-clock changes. Example: a tap at 10500
                // ms, after one accepted at 9000 ms, is 1500 ms later, which is under 2000, so it
                // is ignored.
                long nowTime = SystemClock.elapsedRealtime();
                if (nowTime - lastClickTime < 2 * 1000) {
                    return;
                }
                String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(DeleteAccountAty.this, "密码为空，请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The time is recorded only after the password check passes, so a rejected tap
                // does not start the two-second lockout.
                lastClickTime = SystemClock.elapsedRealtime();
                // The label is disabled and shows the full 60 seconds before the server answers,
                // so it cannot be tapped again while the request is pending.
                tvAuthCode.setEnabled(false);
                tvAuthCode.setText("重新获取(60s)");
                sendSMSCode(SSession.getInstance().getStudent().phoneNumber);
            }
        });

        findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String pwd = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(DeleteAccountAty.this, "密码为空，请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passwords shorter than four characters are rejected locally, before any request
                // is made.
                if(pwd.length()<4){
                    Toast.makeText(DeleteAccountAty.this, "密码不能少于4位", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String authCode = etAuthCode.getText().toString().trim();
                if (TextUtils.isEmpty(authCode)) {
                    Toast.makeText(DeleteAccountAty.this, "验证码不能为空，请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The phone number comes from the session, not from anything the user typed.
                deleteAccount(SSession.getInstance().getStudent().phoneNumber,pwd,authCode);
            }
        });
    }

    private void sendSMSCode(String phone) {
        SendSMSCodeReq req = new SendSMSCodeReq();
        req.phoneNumber = phone;
        BusizTask.sendSMSCode(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY o) {
                // Any code other than "0" is a refusal: its message is shown and the label is
                // enabled again. The countdown starts only when the code is "0".
                if (!"0".equals(o.code)) {
                    Toast.makeText(DeleteAccountAty.this, o.message, Toast.LENGTH_SHORT).show();
                    tvAuthCode.setEnabled(true);
                    return;
                }
                startCountTime();
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
                // On a request error the label is re-enabled and its text restored, so the user
                // can retry.
                tvAuthCode.setEnabled(true);
                tvAuthCode.setText("获取验证码");
            }
        });
    }


    private void deleteAccount(String phone,final String pwd,final String authCode) {
        DeleteAuthReq req = new DeleteAuthReq();
        // Only the MD5 hash of the password is sent, and the username field carries the phone
        // number.
        req.password = PswUtil.md5(pwd);
        req.smsCode = authCode;
        req.username = phone;
        BusizTask.deleteAccount(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY o) {
                if (!"0".equals(o.code)) {
                    Toast.makeText(DeleteAccountAty.this, o.message, Toast.LENGTH_SHORT).show();
                    return;
                }

                // After a successful deletion, the stored password and phone are emptied and the
                // autoLogin flag is turned off in shared preferences.
                SysSharePres.getInstance().putString("passwd","");
                SysSharePres.getInstance().putString("phone","");
                SysSharePres.getInstance().putBoolean("autoLogin",false);
                // The push SDK's service is stopped with the application context before the screen
                // changes.
                PushManager.getInstance().stopService(getApplicationContext());
                Intent loginIntentYY = new Intent(DeleteAccountAty.this, LoginMainAty.class);
                startActivity(loginIntentYY);
                // finish removes this screen, so going back from the login screen does not return
                // here.
                finish();
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so its ticks stop touching the label once the activity is
        // destroyed.
        stopCounTime();
    }

    private void stopCounTime() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            tvAuthCode.setEnabled(true);
        }
    }

    private void startCountTime() {
        // Cancelling the previous timer first keeps two countdowns from updating the label at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Counts 60000 ms in 1000 ms steps, and each tick shows whole seconds left. Example: with
        // 45300 ms left, integer division gives 45, so the label shows 45s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvAuthCode.setEnabled(false);
                tvAuthCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                tvAuthCode.setEnabled(true);
                tvAuthCode.setText("获取验证码");
            }
        }.start();
    }
}
