/*
 * Shows a help screen whose single button decides where the app goes next. Without the saved
 * autoLogin flag it opens LoginMainAty. With it, the screen logs in again with the phone and
 * password kept in SysSharePres, stores the returned Student and token, then fetches the service
 * state into SSession. gotoNext reads both back from SSession and picks the profile setup, main or
 * no-class screen. A failure in either request shows its message and falls back to LoginMainAty,
 * and each path ends by finishing this activity.
 */
package com.drabetor.english.busiz.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SApplication;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.home.MainNoClassAty;
import com.drabetor.english.busiz.mine.CityInfoAty;
import com.drabetor.english.meta.req.LoginReq;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.DeviceUtils;
import com.drabetor.english.util.PswUtil;
import com.drabetor.english.util.StringUtil;

public class HelpAty extends BaseToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        // The layout supplies its own next1 button, so the toolbar from the base activity is
        // hidden.
        hideToolBar();
        findViewById(R.id.next1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });
    }

    /**
     * Called only from the next1 click. autoLogin defaults to false when it was never saved, and
     * the stored phone and password are only used when it is true.
     */
    private void jump() {
        boolean autoLogin = SysSharePres.getInstance().getBoolean("autoLogin", false);
        String phone = SysSharePres.getInstance().getString("phone");
        String passwd = SysSharePres.getInstance().getString("passwd");

        if (!autoLogin) {
            startActivity(new Intent(this, LoginMainAty.class));
            finish();
        } else {
            // The dialog covers only the login request, because onNext dismisses it before
            // getServiceState runs.
            showProgressDialog();
            int type = 0;
            LoginReq req = new LoginReq();
            // The stored password is passed through PswUtil.md5 before sending, and type is always
            // 0 here.
            req.password = PswUtil.md5(passwd);
            req.type = type;
            req.username = phone;
            // The device field is "app:", then the version code, two spaces, then the device info
            // string.
            req.xDeviceInfo = "app:" + DeviceUtils.getVersionCode(this) + "  " +
                    DeviceUtils.getDeviceInfo();
            BusizTask.login(req)
                    .subscribe(new NetSubscriber<Student>() {
                        @Override
                        public void onNext(Student s) {
                            dismissProgressDialog();
                            // The token goes to RequestHeader and the Student to SSession before
                            // getServiceState is called, since gotoNext later reads the Student
                            // back from SSession instead of receiving it.
                            RequestHeader.getInstance().setToken(s.token);
                            // 登录成功
                            SSession.getInstance().setStudent(s);
                            getServiceState();
                        }

                        @Override
                        protected void onError(String code, String msg) {
                            super.onError(code, msg);
                            SApplication.getsInstance().showtoast(msg);
                            dismissProgressDialog();
                            // On login failure the message is toasted and the user is sent to the
                            // manual login screen.
                            startActivity(new Intent(HelpAty.this, LoginMainAty.class));
                            finish();
                        }
                    });
        }
    }

    /**
     * Second request in the chain, run only after a successful login. Its result is kept in
     * SSession rather than passed along, and gotoNext reads it from there.
     */
    private void getServiceState() {

        BusizTask.getServerState()
                .subscribe(new NetSubscriber<ServiceState>() {
                    @Override
                    public void onNext(ServiceState serviceState) {
                        SSession.getInstance().setServiceState(serviceState);
                        gotoNext();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        SApplication.getsInstance().showtoast(msg);
                        dismissProgressDialog();
                        startActivity(new Intent(HelpAty.this, LoginMainAty.class));
                        finish();
                    }
                });
    }

    private void gotoNext() {
        Student student = SSession.getInstance().getStudent();
        ServiceState serviceState = SSession.getInstance().getServiceState();

        Intent intent = null;
        if (serviceState != null && student != null) {
            // Any missing profile field, an infoSet of 0, or an avatar URL still pointing at the
            // placeholder image sends the user to CityInfoAty first, whatever the service state
            // is.
            if (student.infoSet == 0 ||
                    StringUtil.isStringEmpty(student.citySet) ||
                    StringUtil.isStringEmpty(student.gradeSet) ||
                    StringUtil.isStringEmpty(student.schoolSet) ||
                    StringUtil.isStringEmpty(student.nickname) ||
                    StringUtil.isStringEmpty(student.avatarUrl) ||
                    student.avatarUrl.contains("avatar_placeholder%402x")) {
                // 没有设置基本信息,跳设置页
                intent = new Intent(this, CityInfoAty.class);
            } else {
                // 跳转主页
                if (student.classStatus != 2) {
                    // A classStatus other than 2 always goes to MainNoClassAty with isService
                    // true, without looking at the service state.
                    intent = new Intent(this, MainNoClassAty.class);
                    intent.putExtra("isService", true);
                } else {
                    // With classStatus 2, basicServiceState 1 opens MainAty with isService false.
                    // When both states are 0, MainAty opens only if state is 3. Anything else,
                    // such as basic 0 and advance 1, falls to MainNoClassAty with isService true.
                    if (serviceState.basicServiceState == 1) {
                        intent = new Intent(this, MainAty.class);
                        intent.putExtra("isService", false);
                    } else if (serviceState.basicServiceState == 0 &&
                            serviceState.advanceServiceState == 0) {
                        if (serviceState.state == 3) {
                            intent = new Intent(this, MainAty.class);
                            intent.putExtra("isService", false);
                        } else {
                            intent = new Intent(this, MainNoClassAty.class);
                            intent.putExtra("isService", true);
                        }
                    } else {
                        intent = new Intent(this, MainNoClassAty.class);
                        intent.putExtra("isService", true);
                    }
                }
            }
        }
        startActivity(intent);
        finish();
    }
}
