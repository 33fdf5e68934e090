/*
 * First step of registration or password recovery: it collects an 11-digit phone number and, when
 * registering, consent to the user agreement before requesting an SMS code. The "register" extra
 * sets the title, whether the agreement row is shown and whether consent starts granted. mSelected
 * holds consent; the checkbox, the agreement dialog and initview all change it. The phone watcher,
 * the checkbox and the dialog each recompute the Get Code button from mSelected and the phone
 * length. A successful send passes the phone and mode to RegisterStep2Aty and closes this screen.
 */
package com.drabetor.english.busiz.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.dialog.UserAgreementDialog;
import com.drabetor.english.meta.req.SendSMSCodeReq;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.ToastUtils;

public class RegisterStepAty extends BaseToolBarActivity {
    private boolean bRegister = false;
    private ImageView mBack;
    private TextView mTitle;
    private EditText phoneEt;
    private RelativeLayout mAgreementLayout;
    private TextView mUserAccepment;
    private ImageView mSelector;
    /**
     * Consent flag that gates the SMS button. Recovery mode sets it true in initview because no
     * agreement is shown there.
     */
    private boolean mSelected = false;
    private TextView mGetSmsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step1_aty);
        hideToolBar();
        bRegister = getIntent().getBooleanExtra("register",false);
        initview();
    }

    private void initview(){
       mBack = findViewById(R.id.back);
       mBack.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
       mTitle = findViewById(R.id.title);

       if(bRegister){
           mTitle.setText("手机号注册");
       }else{
           mTitle.setText("找回密码");
       }

       phoneEt = findViewById(R.id.phone_et);
       phoneEt.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While consent is off, typing leaves the button unchanged and the consent
                // handlers decide it. With consent, 10 digits disable the button and 11 or more
                // enable it.
                if(mSelected){

                    if(s.length()<11){
                        mGetSmsCode.setEnabled(false);
                        mGetSmsCode.setBackgroundResource(R.drawable.bg_bluegray_rectangle_8dp);
                    }else{
                        mGetSmsCode.setEnabled(true);
                        mGetSmsCode.setBackgroundResource(R.drawable.bg_blue_rectangle);
                    }
                }
           }

           @Override
           public void afterTextChanged(Editable s) {

           }
       });
       mAgreementLayout = findViewById(R.id.agreement_layout);
       if(bRegister){
           mSelected = false;
           mAgreementLayout.setVisibility(View.VISIBLE);
       }else{
           // Recovery mode hides the agreement row and treats consent as given, so only the phone
           // length gates the button.
           mSelected = true;
           mAgreementLayout.setVisibility(View.GONE);
       }
       mSelector = findViewById(R.id.useragreement_select);
       // The icon starts unchecked in both modes; in recovery mode the row is hidden, so the
       // mismatch with mSelected is not seen.
       mSelector.setImageResource(R.drawable.icon_select);
       mSelector.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                // Toggles consent and then applies the same length rule as the phone watcher.
                // Unchecking always greys out the button regardless of the number.
                mSelected = !mSelected;
                if(mSelected)mSelector.setImageResource(R.drawable.icon_selected);
                else mSelector.setImageResource(R.drawable.icon_select);
                if(mSelected){
                    if(phoneEt.getEditableText().toString().length()<11){
                        mGetSmsCode.setEnabled(false);
                        mGetSmsCode.setBackgroundResource(R.drawable.bg_bluegray_rectangle_8dp);
                    }else{
                        mGetSmsCode.setEnabled(true);
                        mGetSmsCode.setBackgroundResource(R.drawable.bg_blue_rectangle);
                    }
                }else{
                    mGetSmsCode.setEnabled(false);
                    mGetSmsCode.setBackgroundResource(R.drawable.bg_bluegray_rectangle_8dp);
                }
           }
       });

       if(bRegister){
           // In registration mode the agreement dialog opens straight away. Its handlers use
           // mGetSmsCode, which is assigned later in this method, and they only run on a later
           // click.
           showDialogs();
       }
       mUserAccepment = findViewById(R.id.useragreement_jump);
       mUserAccepment.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               showDialogs();
           }
       });
       mGetSmsCode = findViewById(R.id.get_smscode);
       mGetSmsCode.setBackgroundResource(R.drawable.bg_bluegray_rectangle_8dp);
       mGetSmsCode.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               String num = phoneEt.getEditableText().toString();
               // A request is sent only for exactly 11 characters with consent given. Fewer than
               // 11 shows a "check your phone number" toast, and with no consent a prompt to
               // accept the agreement appears. More than 11 characters with consent matches no
               // branch and nothing happens.
               if(num!=null&&num.length()==11&&mSelected){
                   sendSMSCode(num);
               }else if(num!=null&&num.length()<11){
                   ToastUtils.shortShow("请检查手机号码");

               }else if(!mSelected){
                   ToastUtils.shortShow("请勾选用户协议和隐私政策");
               }
           }
       });
    }

    /**
     * Agree grants consent, ticks the icon and re-applies the 11-character rule. Cancel clears
     * consent and disables the button whatever the number.
     */
    private void showDialogs(){
        UserAgreementDialog dialog = UserAgreementDialog.getInstance("取消","同意");
        dialog.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                mSelected = true;
                mSelector.setImageResource(R.drawable.icon_selected);
                if(phoneEt.getEditableText().toString().length()<11){
                    mGetSmsCode.setEnabled(false);
                    mGetSmsCode.setBackgroundResource(R.drawable.bg_bluegray_rectangle_8dp);
                }else{
                    mGetSmsCode.setEnabled(true);
                    mGetSmsCode.setBackgroundResource(R.drawable.bg_blue_rectangle);
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                mSelected = false;
                mSelector.setImageResource(R.drawable.icon_select);
                mGetSmsCode.setEnabled(false);
                mGetSmsCode.setBackgroundResource(R.drawable.bg_bluegray_rectangle_8dp);
            }
        });
        dialog.show(getSupportFragmentManager(),"userAgreement");
    }

    /**
     * Only a response code of "0" moves on to the code-entry screen with the phone and mode; any
     * other code shows the server message and stays here. No onError override is given, so network
     * failures get NetSubscriber's default handling.
     */
    private void sendSMSCode(final String phone) {
        SendSMSCodeReq sendSMSCodeReq = new SendSMSCodeReq();
        sendSMSCodeReq.phoneNumber = phone;
        BusizTask.sendSMSCode(sendSMSCodeReq).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY responseYY) {
                if (!"0".equals(responseYY.code)) {
                    ToastUtils.shortShow(responseYY.message);
                    return;
                }else{
                    Intent smsIntent = new Intent();
                    smsIntent.setClass(RegisterStepAty.this, RegisterStep2Aty.class);
                    smsIntent.putExtra("phone", phone);
                    smsIntent.putExtra("register",bRegister);
                    startActivity(smsIntent);
                    finish();
                }
            }
        });
    }
}
