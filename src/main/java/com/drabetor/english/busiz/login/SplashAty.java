/*
 * Launch screen that shows a protocol and permission dialog until the user agrees, which is
 * remembered in shared preferences. After agreement it waits 500 ms and then tries to auto-login.
 * The auto-login chain is: login with the stored phone and the MD5 of the stored password, then
 * fetch the service state, then reload the student by username, then let gotoNext pick the screen.
 * Each step stores its result in SSession before calling the next. Any failure shows the message,
 * opens LoginMainAty and finishes. With auto-login off it goes straight to the login screen.
 */
package com.drabetor.english.busiz.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.leo.common.utils.SPUtils;
import com.drabetor.english.R;
import com.drabetor.english.SApplication;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.home.MainNoClassAty;
import com.drabetor.english.busiz.mine.CityInfoAty;
import com.drabetor.english.dialog.PermissionDialog;
import com.drabetor.english.meta.req.LoginReq;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.DeviceUtils;
import com.drabetor.english.util.PswUtil;
import com.drabetor.english.util.StringUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashAty extends BaseToolBarActivity {

    private boolean mbCurHelpLaunched = true;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_aty);
        hideToolBar();
        // A true KEY_PROTOCOL flag from an earlier launch skips the dialog entirely.
        if (SPUtils.getShareBoolean("KEY_PROTOCOL")) {
            startBegin();//协议已同意
        } else {
            showDialogs();
        }
    }
    private void showDialogs(){
        PermissionDialog permissionDialog = PermissionDialog.getInstance();
        permissionDialog.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // The positive button ends the process; agreement arrives through the negative
                // button.
                System.exit(-1);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                // Both flags are written before continuing, so the next launch skips the dialog.
                // On this path SApplication.initSDK runs only after the user agrees.
                SysSharePres.getInstance().putBoolean(LoginMainAty.permissionDialog, true);
                SPUtils.setShareBoolean("KEY_PROTOCOL", true);//记住同意协议
                SApplication.initSDK();
                dialog.dismiss();
                startBegin();
            }
        });
        permissionDialog.show(getSupportFragmentManager(),"show");

    }

    private void startBegin() {
        // The 500 ms delay keeps the splash visible. The isFinishing check stops jump if the
        // activity was closed during the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    jump();
                }
            }
        }, 500);
    }

    @Override
    public void
    onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SplashAty.this);

        // After a permission result it waits 500 ms and reads a flag keyed by the app version
        // code. True continues to jump; false opens HelpAty without finishing this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mbCurHelpLaunched = SysSharePres.getInstance().getBoolean(DeviceUtils.getVersionCode(SplashAty.this));
                    if (mbCurHelpLaunched) {
                        jump();
                    } else {
                        Intent intent = new Intent(SplashAty.this, HelpAty.class);
                        startActivity(intent);

                    }
                }
            }
        }, 500);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Denying the requested permissions closes the splash screen.
        finish();
    }

    /**
     * 自动登录
     */
    private void jump() {
        // autoLogin defaults to false, so a device with nothing stored goes straight to the login
        // screen.
        boolean bAutoLogin = SysSharePres.getInstance().getBoolean("autoLogin", false);
        String phone = SysSharePres.getInstance().getString("phone");
        String passwd = SysSharePres.getInstance().getString("passwd");
        if (!bAutoLogin) {
            Intent intent = new Intent(this, LoginMainAty.class);
            startActivity(intent);
            finish();
        } else {
            showProgressDialog();
            LoginReq req = new LoginReq();
            // The stored password is hashed only when the request is built, the same way
            // registration hashes it before sending.
            req.password = PswUtil.md5(passwd);
            req.type = 0;
            req.username = phone;

            // Builds "app:" + version code + two spaces + the device info string, for example
            // "app:42  " followed by the device text.
            StringBuilder xDeviceInfo = new StringBuilder();
            xDeviceInfo.append("app");
            xDeviceInfo.append(":");
            xDeviceInfo.append(DeviceUtils.getVersionCode(this));
            xDeviceInfo.append("  ");
            xDeviceInfo.append(DeviceUtils.getDeviceInfo());
            req.xDeviceInfo = xDeviceInfo.toString();
            BusizTask.login(req).subscribe(new NetSubscriber<Student>() {
                @Override
                public void onNext(Student student) {
                    dismissProgressDialog();
                    // The token is set before getServiceState runs, so the following requests
                    // carry it. The progress dialog is already dismissed here, while the later
                    // steps continue in the background.
                    RequestHeader.getInstance().setToken(student.token);
                    SSession.getInstance().setStudent(student);
                    getServiceState();
                }

                @Override
                protected void onError(String errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    SApplication.getsInstance().showtoast(errorMessage);
                    dismissProgressDialog();
                    startActivity(new Intent(SplashAty.this, LoginMainAty.class));
                    finish();
                }
            });
        }
    }

    private void getServiceState() {
        BusizTask.getServerState().subscribe(new NetSubscriber<ServiceState>() {
            @Override
            public void onNext(ServiceState serviceState) {
                SSession.getInstance().setServiceState(serviceState);
                getStudent();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                SApplication.getsInstance().showtoast(errorMessage);
                dismissProgressDialog();
                startActivity(new Intent(SplashAty.this, LoginMainAty.class));
                finish();
            }
        });
    }

    private void getStudent() {
        // Relies on the student that login's onNext stored in the session. The reloaded student
        // replaces it and is passed directly to gotoNext.
        String username = SSession.getInstance().getStudent().username;
        BusizTask.student(username).subscribe(new NetSubscriber<Student>() {
            @Override
            public void onNext(Student student) {
                SSession.getInstance().setStudent(student);
                gotoNext(student);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                SApplication.getsInstance().showtoast(errorMessage);
                dismissProgressDialog();
                startActivity(new Intent(SplashAty.this, LoginMainAty.class));
                finish();
            }
        });
    }

    /**
     * Same routing as the registration screen, but it takes the student as a parameter and its
     * state 3 branch adds no isRegister extra. It always finishes the splash screen.
     */
    private void gotoNext(Student student) {
        Intent intent = null;
        //学生数据是否完善
        ServiceState serviceState = SSession.getInstance().getServiceState();
        if (student == null || serviceState == null) {
            intent = new Intent(this, LoginMainAty.class);
        } else if (student.infoSet == 0 || StringUtil.isStringEmpty(student.citySet) || StringUtil.isStringEmpty(student.gradeSet) || StringUtil.isStringEmpty(student.schoolSet)
                || StringUtil.isStringEmpty(student.nickname) || StringUtil.isStringEmpty(student.avatarUrl) || student.avatarUrl.contains("avatar_placeholder%402x")) {
            intent = new Intent(this, CityInfoAty.class);
        } else if (student.classStatus != 2) { //无班级
            intent = new Intent(this, MainNoClassAty.class);
            intent.putExtra("isService",true);
        } else if (serviceState.basicServiceState == 1) { //有班级,有服务
            intent = new Intent(this, MainAty.class);
            intent.putExtra("isService", false);
        } else if (serviceState.basicServiceState == 0 && serviceState.advanceServiceState == 0) {//有班级，无有效期
            // With both service flags 0, state 3 still opens MainAty; any other state goes to the
            // no-class screen.
            if (serviceState.state == 3) {
                intent = new Intent(this, MainAty.class);
                intent.putExtra("isService", false);
            } else {
                intent = new Intent(this, MainNoClassAty.class);
                intent.putExtra("isService",true);
            }

        } else {
            // Any remaining mix of service flags ends on the no-class screen with isService true.
            intent = new Intent(this, MainNoClassAty.class);
            intent.putExtra("isService",true);
        }
        startActivity(intent);
        finish();
    }

}
