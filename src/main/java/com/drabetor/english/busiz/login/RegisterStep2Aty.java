/*
 * Second step of the phone code flow. It shows the number received as the "phone" extra and starts
 * a 60-second countdown at once, keeping the resend button disabled until it ends. Each resend
 * sends a new SMS request and restarts the countdown. Confirm passes the phone, the typed code and
 * the "register" flag to RegisterStep3Aty and finishes without checking the code here.
 */
package com.drabetor.english.busiz.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.meta.req.SendSMSCodeReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;
import com.drabetor.english.widget.PwdEditText;

public class RegisterStep2Aty extends BaseToolBarActivity {
    private ImageView mBack;
    private TextView mPhoneHint;
    private PwdEditText smsEt;
    private TextView mGetSms;
    private TextView mOk;
    private CountDownTimer mTimer;
    private String phoneNum;
    /**
     * Copied from the incoming intent and forwarded unchanged to the next step.
     */
    private boolean bRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step2_aty);
        hideToolBar();
        phoneNum = getIntent().getStringExtra("phone");
        bRegister = getIntent().getBooleanExtra("register", false);
        initview();
    }

    private void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPhoneHint = (TextView) findViewById(R.id.phone_hint);
        mPhoneHint.setText("验证码已发送至  " + phoneNum);
        smsEt = (PwdEditText)findViewById(R.id.sms_input);
        mGetSms = (TextView) findViewById(R.id.get_smscode);
       	// This first countdown starts when the screen opens and sends no request itself. It ticks
       	// every second; for example, 59000 ms left shows "59s". Each tick keeps the button
       	// disabled, and onFinish turns it back on.
       	mTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mGetSms.setText("重新获取验证码  " + millisUntilFinished / 1000 + "s");
                mGetSms.setEnabled(false);
            }
            public void onFinish() {
                mGetSms.setText("发送验证码");
                mGetSms.setEnabled(true);
                cancel();
            }
        }.start();

        mGetSms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendSMSCode(phoneNum);
                // mTimer is replaced with a new timer. The button can only be clicked after the
                // previous countdown has finished and re-enabled it, so no earlier timer is still
                // running.
                mTimer = new CountDownTimer(60000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        mGetSms.setText("重新获取验证码  " + millisUntilFinished / 1000 + "s");
                        mGetSms.setEnabled(false);
                    }
                    public void onFinish() {
                        mGetSms.setText("发送验证码");
                        mGetSms.setEnabled(true);
                        cancel();
                    }
                };
                mTimer.start();
            }
        });

        mOk = (TextView) findViewById(R.id.ok);
        mOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String smsCode = smsEt.getText().toString();
                Intent intent = new Intent();
                intent.setClass(RegisterStep2Aty.this, RegisterStep3Aty.class);
                intent.putExtra("phone", phoneNum);
                intent.putExtra("sms", smsCode);
                intent.putExtra("register", bRegister);
                startActivity(intent);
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

        // Cancels whichever timer mTimer holds, so no tick touches the views after the activity is
        // destroyed.
        if(mTimer != null) {
            mTimer.cancel();

        }

    }

    private void sendSMSCode(String phoneNumber) {
        SendSMSCodeReq req = new SendSMSCodeReq();
        req.phoneNumber = phoneNumber;
        BusizTask.sendSMSCode(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY responseYY) {
                // A code of "0" counts as success and shows nothing; any other code shows the
                // server's message. Request errors go to the default NetSubscriber handling, since
                // onError is not overridden.
                if (!"0".equals(responseYY.code))
                    ToastUtils.shortShow(responseYY.message);
            }
        });
    }
}
