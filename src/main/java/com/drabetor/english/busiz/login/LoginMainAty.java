/*
 * Login screen that checks the phone number and password, sends a login request and, once the
 * course service state arrives, opens one of three screens based on the student's profile and
 * class status. On creation it also asks the server for update info. When the server version is
 * newer, it shows an update dialog whose confirm button checks storage permission, downloads the
 * APK on a background thread behind a progress dialog, checks that the archive's package name and
 * signatures match this app, and hands it to the system installer. The typed phone and password
 * are saved to shared preferences on pause and put back on resume. mAppurl carries the download
 * URL across the permission request so onPermissionsGranted can start the download.
 */
package com.drabetor.english.busiz.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.SApplication;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.home.MainNoClassAty;
import com.drabetor.english.busiz.mine.CityInfoAty;
import com.drabetor.english.dialog.PermissionDialog;
import com.drabetor.english.dialog.UpdateDialog;
import com.drabetor.english.meta.req.GetUpdateInfoReq;
import com.drabetor.english.meta.req.LoginReq;
import com.drabetor.english.meta.resp.GetUpdateInfoResp;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.DeviceUtils;
import com.drabetor.english.util.LogUtil;
import com.drabetor.english.util.PermissionUtil;
import com.drabetor.english.util.PswUtil;
import com.drabetor.english.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself as the soft keyboard listener so the logo hides while the keyboard is open.
 */
public class LoginMainAty extends BaseToolBarActivity implements KeyboardWatcher.SoftKeyboardStateListener {

    private ImageView logo;
    private EditText phoneEt;
    private EditText passwdEt;

    private TextView login;
    private TextView forgetPwd;
    private TextView register;
    private KeyboardWatcher keyboardWatcher;

    private boolean mbCurHelpLaunched = true;

    private UpdateDialog updateDialog;
    /**
     * Shared preferences key for the boolean that stops the permission notice from showing again.
     * showDialog declares a local variable with the same name.
     */
    public static String permissionDialog = "permissionDialog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main_aty);
        hideToolBar();
        initView();
        checkUpdate();
    }

    private void initView() {
        logo = findViewById(R.id.logo);
        phoneEt = findViewById(R.id.phone_et);
        passwdEt = findViewById(R.id.pwd_et);

        login = findViewById(R.id.login);
        forgetPwd = findViewById(R.id.forget_pwd);
        register = findViewById(R.id.register);

        // Watches the root content view; the callbacks near the end of the class toggle the logo's
        // visibility.
        keyboardWatcher = new KeyboardWatcher(findViewById(android.R.id.content));
        keyboardWatcher.addSoftKeyboardStateListener(this);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginMainAty.this, RegisterStepAty.class);
                // Both buttons open RegisterStepAty; only the boolean "register" extra tells the
                // two flows apart, and RegisterStep2Aty reads it and passes it on.
                intent.putExtra("register", false);
                startActivity(intent);
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LoginMainAty.this, RegisterStepAty.class);
                intent.putExtra("register", true);
                startActivity(intent);
            }
        });
        // The notice shows on each launch until its negative button stores the flag as true.
        if (!SysSharePres.getInstance().getBoolean(permissionDialog)) showDialog();
    }

    /**
     * 权限提示弹窗
     */
    private void showDialog() {
        PermissionDialog permissionDialog = PermissionDialog.getInstance();
        permissionDialog.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // Ends the whole process without storing the flag, so the notice appears again on
                // the next launch.
                System.exit(0);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                // Qualified with the class name because the local PermissionDialog variable in
                // showDialog hides the static key.
                SysSharePres.getInstance().putBoolean(LoginMainAty.permissionDialog, true);
            }
        });
        permissionDialog.show(getSupportFragmentManager(), "show");
    }

    private void checkUpdate() {
        // Sends the installed version code along with the fixed type and os values set here.
        final GetUpdateInfoReq reqVo = new GetUpdateInfoReq();
        reqVo.type = 0;
        reqVo.os = 1;
        String pVersion = DeviceUtils.getVersionCode(this);
        reqVo.version = pVersion;
        BusizTask.getUpdateInfo(reqVo).subscribe(new NetSubscriber<GetUpdateInfoResp>() {
            @Override
            public void onNext(GetUpdateInfoResp resp) {
                if (resp == null) {
                    return;
                }
                // The dialog is shown only when compareVersion returns exactly 1. Any other
                // result, including equal versions, does nothing.
                if (DeviceUtils.compareVersion(resp.appVersion, DeviceUtils.getVersionCode(LoginMainAty.this)) == 1) {
                    // The dialog and its listener are built once and reused. The listener keeps
                    // the resp from the first response that created it.
                    if (updateDialog == null) {
                        updateDialog = UpdateDialog.getInstance(resp.upgradeDes, resp.upgradeType);
                        updateDialog.setOnClickListener(new OnClickListenerImpl() {
                            @Override
                            public void onPositiveClick(DialogInterface dialog) {
                                // The URL is saved before the permission check so
                                // onPermissionsGranted (request code 1011) can start the download
                                // if the system has to ask. If permission is already held, the
                                // download starts at once.
                                mAppurl = resp.appUrl;
                                if (PermissionUtil.checkPermissions(LoginMainAty.this, 1011,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                    downLoadApk(resp.appUrl);
                            }
                        });
                    }
                    updateDialog.show(getSupportFragmentManager(), "");
                }
            }

            @Override
            protected void onError(String error_code, String error_msg) {
                super.onError(error_code, error_msg);
            }
        });
    }

    /**
     * The progress dialog cannot be cancelled with Back. The download, the signature check and the
     * install hand-off all run on a new thread.
     */
    protected void downLoadApk(String url) {
        // progressdialog
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // 设置progressDialog的风格和信息
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        // 设置ProgressDialog是否可以按退回按键取消
        progressDialog.setCancelable(false);
        // 显示ProgressDialog
        progressDialog.show();
        // 创建子线程进行耗时动作
        new Thread() {
            public void run() {
                try {
                    File file = getFileFromServer(url, progressDialog);
                    // A file whose package or signatures don't match is deleted, and null goes to
                    // installApk, which shows the failure toast and finishes.
                    if (file != null && !hasOwnSignature(file)) {
                        file.delete();
                        file = null;
                    }
                    installApk(file);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                    progressDialog.dismiss();
                    installApk(null);
                }
            }
        }.start();
    }

    /**
     * Reads the downloaded archive's package info with its signatures. It returns false when the
     * archive can't be parsed, its package name differs from this app's, or it has no signatures.
     * Otherwise both signature arrays are compared as sets, so their order and any duplicates
     * don't matter.
     */
    private boolean hasOwnSignature(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null
                    && new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(own.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown by getPackageInfo if this app's own package can't be found; the file is then
            // treated as not matching.
            return false;
        }
    }

    /**
     * Returns null when external storage isn't mounted; the caller treats null as a failed
     * download.
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            // 获取到文件的大小
            int nLength = conn.getContentLength();
            pd.setMax(nLength);
            InputStream is = conn.getInputStream();
            // Fixed file name in the app-specific external files directory, so each download
            // overwrites the last one.
            File file = new File(SApplication.getsInstance().getApplicationContext().getExternalFilesDir(null), "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int nLen = 0;
            int nCur = 0;
            while ((nLen = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, nLen);
                nCur += nLen;
                pd.setProgress(nCur);
                // Bytes are converted to megabytes for the label. For example, 1572864 bytes read
                // out of 10485760 shows "1.5M/10.0M".
                float progress = (nCur / 1024f) / 1024f;
                float max = (nLength / 1024f) / 1024f;
                pd.setProgressNumberFormat(String.format("%.1fM/%.1fM", progress, max));
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        }
        return null;
    }

    //安装软件
    protected void installApk(File file) {
        if (file != null) {
            Intent intent = new Intent();
            //执行动作
            intent.setAction(Intent.ACTION_VIEW);
            //执行的数据类型
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(LoginMainAty.this, "com.drabetor.english.fileProvider", file);//在AndroidManifest中的android:authorities值
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
            finish();
        } else {
            ToastUtils.shortShow("下载失败，请重试");
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();

        if (!"login".equals(action))
            return;
    }

    /**
     * Saves both fields under the "phone" and "passwd" keys, which onResume reads back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String passwd = passwdEt.getEditableText().toString();
        String phoneNumber = phoneEt.getEditableText().toString();
        SysSharePres.getInstance().putString("passwd", passwd);
        SysSharePres.getInstance().putString("phone", phoneNumber);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String phone = SysSharePres.getInstance().getString("phone");
        // Only non-empty saved values are written back, so an empty entry leaves the field as it
        // is.
        if (StringUtil.isNotEmpty(phone))
            phoneEt.setText(phone);

        String pwd = SysSharePres.getInstance().getString("passwd");
        if (StringUtil.isNotEmpty(pwd))
            passwdEt.setText(pwd);
    }

    public void login() {
        String phoneStr = phoneEt.getEditableText().toString();
        String pwdStr = passwdEt.getEditableText().toString();
        // Checks run in order and stop at the first failure: phone present, phone at least 11
        // characters (length only, digits not checked), password present, password at least 4
        // characters. For example, a 10-character phone number shows the check-number toast.
        if (StringUtil.isEmpty(phoneStr)) {
            ToastUtils.shortShow("请输入手机号");
            return;
        }

        if (phoneStr != null && phoneStr.length() < 11) {
            ToastUtils.shortShow("请检查手机号码");
            return;
        }

        if (StringUtil.isEmpty(pwdStr)) {
            ToastUtils.shortShow("请输入密码");
            return;
        }

        if (pwdStr != null && pwdStr.length() < 4) {
            ToastUtils.shortShow("密码不能少于4位");
            return;
        }

        showProgressDialog();

        LoginReq req = new LoginReq();
        // The password is sent as the PswUtil.md5 hash, not as typed.
        req.password = PswUtil.md5(pwdStr);
        req.type = 0;
        req.username = phoneStr;
        // The device string is "app:" plus the version code, two spaces, then the device info.
        req.xDeviceInfo = "app:" + DeviceUtils.getVersionCode(this) + "  " + DeviceUtils.getDeviceInfo();

        BusizTask.login(req).subscribe(new NetSubscriber<Student>() {
            @Override
            public void onNext(Student student) {
                // The progress dialog is dismissed here, before the service state request, so its
                // error path only shows a toast.
                dismissProgressDialog();
                // The token goes into RequestHeader, and the student into SSession, before the
                // service state request; gotoNext reads the student back from SSession.
                RequestHeader.getInstance().setToken(student.token);
                SysSharePres.getInstance().putBoolean("autoLogin", true);
                SSession.getInstance().setStudent(student);
                getSrtviceState();
            }

            @Override
            protected void onError(String error_code, String error_msg) {
                super.onError(error_code, error_msg);
                SApplication.getsInstance().showtoast(error_msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 获取课程服务状态
     */
    private void getSrtviceState() {
        BusizTask.getServerState().subscribe(new NetSubscriber<ServiceState>() {
            @Override
            public void onNext(ServiceState serviceState) {
                SSession.getInstance().setServiceState(serviceState);
                gotoNext();
            }

            @Override
            public void onError(String error_code, String error_msg) {
                SApplication.getsInstance().showtoast(error_msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Decides the next screen from the student and service state stored in the session. isService
     * is true for every MainNoClassAty route and false for every MainAty route.
     */
    private void gotoNext() {
        Student student = SSession.getInstance().getStudent();
        ServiceState serviceState = SSession.getInstance().getServiceState();
        Intent intent = null;
        if (serviceState != null && student != null) {
            // Routes to the city screen if infoSet is 0, if city, grade, school, nickname or
            // avatar URL is empty, or if the avatar URL contains the placeholder name.
            if (student.infoSet == 0 || com.drabetor.english.util.StringUtil.isStringEmpty(student.citySet) || com.drabetor.english.util.StringUtil.isStringEmpty(student.gradeSet) || com.drabetor.english.util.StringUtil.isStringEmpty(student.schoolSet) || com.drabetor.english.util.StringUtil.isStringEmpty(student.nickname) || com.drabetor.english.util.StringUtil.isStringEmpty(student.avatarUrl) || student.avatarUrl.contains("avatar_placeholder%402x")) {
                //没有设置完城市，年级，学校等信息.跳转到设置城市界面
                intent = new Intent(this, CityInfoAty.class);
            } else if (student.classStatus != 2) {
                //可能是测试中或者未测试或者是没有分班(这种是测试完成.但是学生没有付费.所以也没有分班)的状态跳转到没有分班的状态
                intent = new Intent(this, MainNoClassAty.class);
                intent.putExtra("isService", true);
            } else {
                //是已分班状态
                if (serviceState.basicServiceState == 1) {
                    //基础服务开启则跳转到分班页面
                    intent = new Intent(this, MainAty.class);
                    intent.putExtra("isService", false);
                } else if (serviceState.basicServiceState == 0 && serviceState.advanceServiceState == 0) {
                    //基础服务和vip服务都没有开启的话，状态判断等级测试是否完成
                    //等级测试是否完成
                    if (serviceState.state == 3) {
                        //等级测试完成，跳转到分班界面
                        intent = new Intent(this, MainAty.class);
                        intent.putExtra("isService", false);
                    } else {
                        //等级测试未完成.跳转到没有分班的前半段处
                        intent = new Intent(this, MainNoClassAty.class);
                        intent.putExtra("isService", true);
                    }
                } else {
                    //其他情况跳转到没有分班的前半段
                    intent = new Intent(this, MainNoClassAty.class);
                    intent.putExtra("isService", true);
                }
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        logo.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        logo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions reads the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LoginMainAty.this);
    }

    private String mAppurl;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // 1011 is the request code passed to checkPermissions in the update dialog, so only that
        // request starts the download.
        if (requestCode == 1011) downLoadApk(mAppurl);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // If permission is refused, the update dialog closes and nothing is downloaded.
        if (updateDialog != null) updateDialog.dismiss();
    }
}
