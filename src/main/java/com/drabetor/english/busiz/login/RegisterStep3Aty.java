/*
 * Final step of both phone registration and password recovery: it takes the phone number and SMS
 * code passed in the launching Intent, collects a new password twice and sends it MD5-hashed. The
 * "register" extra picks the path. Registration stores the returned token and student, fetches the
 * service state into SSession and lets gotoNext choose the next screen from both. Recovery shows a
 * result dialog whose button closes this screen. The Next button is enabled while both fields hold
 * at least four characters of equal length, and the click handler then checks that the texts are
 * actually equal.
 */
package com.drabetor.english.busiz.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SApplication;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.home.MainNoClassAty;
import com.drabetor.english.busiz.mine.CityInfoAty;
import com.drabetor.english.dialog.BaseDialog;
import com.drabetor.english.dialog.ToastDialog;
import com.drabetor.english.meta.req.FindPasswordReq;
import com.drabetor.english.meta.req.RegisterReq;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.PswUtil;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.ToastUtils;

public class RegisterStep3Aty extends BaseToolBarActivity {

    /**
     * Set from the "register" Intent extra; when the extra is absent it stays false, which selects
     * the password-recovery path on submit.
     */
    private boolean bRegister = false;
    private ImageView mBack;
    private TextView mPwdEt1;
    private TextView mPwdEt2;
    private TextView mNext;
    private String phoneNum;
    private String smsCode;
    private boolean mbCurHelpLaunched = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step3_aty);
        hideToolBar();
        // Both values come from the previous step and are passed unchanged into the request
        // objects; a missing extra leaves them null.
        phoneNum = getIntent().getStringExtra("phone");
        smsCode = getIntent().getStringExtra("sms");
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
        mPwdEt1 = findViewById(R.id.pwd_et1);
        mPwdEt2 = findViewById(R.id.pwd_et2);
        // The watchers compare lengths only, so "abcd" and "wxyz" enable Next. mNext is assigned
        // further down, which works because watchers only fire on later edits.
        mPwdEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing a fourth character here while the second field holds four
                // characters enables Next. Three characters here disable it whatever the other
                // field holds.
                if(s.length()>=4&&mPwdEt2.getEditableText().toString().length() == s.length()){
                    mNext.setEnabled(true);
                    mNext.setBackgroundResource(R.drawable.bg_blue_rectangle);
                }else{
                    mNext.setEnabled(false);
                    mNext.setBackgroundResource(R.drawable.bg_bluegray_rectangle_8dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPwdEt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the first field's watcher, so whichever field is edited last decides
                // the button state.
                if(s.length()>=4&&mPwdEt1.getEditableText().toString().length() == s.length()){
                    mNext.setEnabled(true);
                    mNext.setBackgroundResource(R.drawable.bg_blue_rectangle);
                }else{
                    mNext.setEnabled(false);
                    mNext.setBackgroundResource(R.drawable.bg_bluegray_rectangle_8dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mNext = findViewById(R.id.next);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact string comparison. On a mismatch it shows a "passwords do not match"
                // toast and sends nothing.
                if(mPwdEt1.getEditableText().toString().equals(mPwdEt2.getEditableText().toString())){
                    if(bRegister){
                        doRegister(phoneNum,smsCode, mPwdEt1.getEditableText().toString());
                    }else{
                        doFindPwd(phoneNum,smsCode, mPwdEt1.getEditableText().toString());
                    }

                }else{
                    ToastUtils.shortShow("密码输入不一致");
                }
            }

        });
    }

    /**
     * The token is set on RequestHeader before getServiceState runs, so that request carries it.
     * The student is stored in SSession because gotoNext reads it back from there rather than
     * taking a parameter.
     */
    private void doRegister(String phoneNumber,String smsCode,String password){
        RegisterReq req = new RegisterReq();
        req.username = phoneNumber;
        req.password = PswUtil.md5(password);
        req.smsCode = smsCode;

        BusizTask.register(req).subscribe(new NetSubscriber<Student>() {
            @Override
            public void onNext(Student student) {
                RequestHeader.getInstance().setToken(student.token);
                SSession.getInstance().setStudent(student);
                getServiceState();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed registration only shows the server message; the user stays here and can
                // press Next again.
                ToastUtils.shortShow(errorMessage);
            }
        });
    }

    /**
     * The result is stored in the session before gotoNext because gotoNext reads it from SSession.
     * Any failure sends the user to the login screen and closes this one.
     */
    private void getServiceState() {
        BusizTask.getServerState().subscribe(new NetSubscriber<ServiceState>() {
            @Override
            public void onNext(ServiceState serviceState) {
                SSession.getInstance().setServiceState(serviceState);
                gotoNext();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                SApplication.getsInstance().showtoast(errorMessage);
                dismissProgressDialog();
                startActivity(new Intent(RegisterStep3Aty.this, LoginMainAty.class));
                finish();
            }
        });
    }
    /**
     * Takes the first matching branch and always finishes this activity. Example: a complete
     * profile, classStatus 2, basicServiceState 0, advanceServiceState 0 and state 3 lead to
     * MainAty with isRegister true and isService false.
     */
    private void gotoNext() {
        Intent intent = null;
        Student student = SSession.getInstance().getStudent();
        //学生数据是否完善
        ServiceState serviceState = SSession.getInstance().getServiceState();
        // If either session value is null, the user goes back to the login screen instead of any
        // home screen.
        if (student == null || serviceState == null) {
            intent = new Intent(this, LoginMainAty.class);
        } else if (student.infoSet == 0 || StringUtil.isStringEmpty(student.citySet) || StringUtil.isStringEmpty(student.gradeSet) || StringUtil.isStringEmpty(student.schoolSet)
                || StringUtil.isStringEmpty(student.nickname) || StringUtil.isStringEmpty(student.avatarUrl) || student.avatarUrl.contains("avatar_placeholder%402x")) {
            // Any of these causes the profile-completion screen: infoSet 0, an empty city, grade,
            // school, nickname or avatar, or an avatar URL that contains the placeholder image
            // name.
            intent = new Intent(this, CityInfoAty.class);
        } else if (student.classStatus != 2) { //无班级
            intent = new Intent(this, MainNoClassAty.class);
            intent.putExtra("isService",true);
        } else if (serviceState.basicServiceState == 1) { //有班级,有服务
            intent = new Intent(this, MainAty.class);
            intent.putExtra("isService", false);
        } else if (serviceState.basicServiceState == 0 && serviceState.advanceServiceState == 0) {//有班级，无有效期
            // Only this branch adds the isRegister extra. For state 3 it opens MainAty even though
            // both service flags are 0.
            if (serviceState.state == 3) {
                intent = new Intent(this, MainAty.class);
                intent.putExtra("isRegister", true);
                intent.putExtra("isService", false);
            } else {
                intent = new Intent(this, MainNoClassAty.class);
                intent.putExtra("isService",true);
            }
        } else {
            // Any remaining combination of service flags, for example advanceServiceState 1 with
            // basicServiceState 0, goes to the no-class screen with isService true.
            intent = new Intent(this, MainNoClassAty.class);
            intent.putExtra("isService",true);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Hashes the password the same way as registration. The response code is judged in toast, so a
     * non-zero server code still arrives in onNext.
     */
    private void doFindPwd(String phoneNumber,String smsCode,String password){
        FindPasswordReq req = new FindPasswordReq();
        req.phoneNumber = phoneNumber;
        req.password = PswUtil.md5(password);
        req.smsCode = smsCode;
        BusizTask.findPassword(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY responseWXL) {
                toast(responseWXL);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.shortShow(errorMessage);
            }
        });
    }

    /**
     * Code "0" keeps the fixed "password recovered, please log in again" text with the finish
     * icon. Any other code shows the server message with the fail icon. The dialog cannot be
     * cancelled, so its button is the only way out, and that button finishes this activity in both
     * cases.
     */
    private void toast(ResponseYY res){
        String msg = "找回密码成功! 请重新登录";
        boolean bSuccess = false;
        if("0".equals(res.code)){
            bSuccess = true;
        }else{
            msg = res.message;
        }

        BaseDialog dialog = ToastDialog.getInstance(bSuccess
                ? R.drawable.pop_finish
                :R.drawable.pop_fail, msg).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "register");
    }
}
