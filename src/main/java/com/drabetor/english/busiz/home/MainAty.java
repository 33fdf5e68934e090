/*
 * Hosts the student's home screen: three tab fragments under a bottom bar, plus a side drawer that
 * summarizes the student's class, schedule, homework, medals and class-exchange quota. The
 * student, service state and token live in the SSession and RequestHeader singletons. onCreate
 * restores them from a saved bundle and refreshes the student from the server, while onResume
 * rebuilds the drawer from whatever student is current. EventBus delivers relogin, drawer-open,
 * head-update and unread-count events to the onEvent methods, and a connectivity receiver posts
 * network availability back onto the bus. At start an update check can lead, through the storage
 * permission, to downloading an APK on a worker thread, checking its signature against the
 * installed app and opening the system installer.
 */
package com.drabetor.english.busiz.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chaychan.library.BottomBarLayout;
import com.mitanix.g3.framework.net.NetReqEvent;
import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.widget.base.BaseBottomBarActivity;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.igexin.sdk.PushManager;
import com.drabetor.english.R;
import com.drabetor.english.SApplication;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.askforexchange.AskforExchangeAty;
import com.drabetor.english.busiz.askforexchange.TiaobanAty;
import com.drabetor.english.busiz.awards.AwardMainAty;
import com.drabetor.english.busiz.awards.MedalAty;
import com.drabetor.english.busiz.awards.StarHistoryAty;
import com.drabetor.english.busiz.awards.StarRankAty;
import com.drabetor.english.busiz.course.MyCourseAty;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.homework.ScheduleAty;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.drabetor.english.busiz.mine.MessageMainAty;
import com.drabetor.english.busiz.mine.SettingsAty;
import com.drabetor.english.busiz.mine.UserInfoAty;
import com.drabetor.english.dialog.ExitDialog;
import com.drabetor.english.dialog.ToastDialog;
import com.drabetor.english.dialog.UpdateDialog;
import com.drabetor.english.dialog.WelcomeDialog;
import com.drabetor.english.event.OpenDrawerEvent;
import com.drabetor.english.event.UnreadCountEvent;
import com.drabetor.english.event.UpdataHeadEvent;
import com.drabetor.english.meta.req.GetUpdateInfoReq;
import com.drabetor.english.meta.resp.ClassExchangeSelect;
import com.drabetor.english.meta.resp.ClassInfo;
import com.drabetor.english.meta.resp.GetUpdateInfoResp;
import com.drabetor.english.meta.resp.MedalMultiDto;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.UserMedalDto;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.service.GeTuiIntentService;
import com.drabetor.english.service.PushService;
import com.drabetor.english.util.DeviceUtils;
import com.drabetor.english.util.LogUtil;
import com.drabetor.english.util.PermissionUtil;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import de.greenrobot.event.EventBus;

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

public class MainAty extends BaseBottomBarActivity {

    /**
     * Held while the relogin dialog is showing, so repeated NetReqEvents do not stack several
     * dialogs; cleared again when the user confirms.
     */
    private ToastDialog reLoginDialog;

    private boolean isService;

    private RelativeLayout isBasicService;

    /**
     * Bottom tab bar; unread counts from UnreadCountEvent are drawn on its first tab (index 0).
     */
    private BottomBarLayout mBottomBarLayout;

    private DrawerLayout drawerLayout;

    /**
     * Kept so that onPermissionsDenied can dismiss the update prompt when storage access is
     * refused.
     */
    private UpdateDialog updateDialog;

    /**
     * Download URL remembered before the permission check, because onPermissionsGranted has no
     * other way to learn which APK to fetch once the system grants access.
     */
    private String mAppurl;

    /**
     * 是否支持调班。0不支持，1支持。
     */
    private int isTiaobanSupport = 0;

    /**
     * Overlay that UpdataHeadEvent hides.
     */
    private TextView menuBackground;

    /**
     * 调班次数
     */
    private int tiaobanTransCount = 0;

    /**
     * 调班剩余次数
     */
    private int tiaobanRemain = 0;

    /**
     * 不能调班时的提示
     */
    private String tiaobanMsg;

    /**
     * 换班次数用完时为true，此时点击换班无反应
     */
    private boolean isClickHuanban = false;

    /**
     * While true, every gated drawer entry shows a "basic service not purchased, feature
     * unavailable" toast instead of opening its screen; UpdataHeadEvent resets it to false.
     */
    private boolean isBasicServiceClick = false;

    /**
     * Static reference to the most recently created instance, assigned at the start of onCreate.
     */
    public static MainAty instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // After process death the session singletons are empty, so the token, student and service
        // state saved in onSaveInstanceState are put back before any view or request reads them;
        // the student request below depends on this.
        if (savedInstanceState != null) {
            String token = savedInstanceState.getString("token");
            RequestHeader.getInstance().setToken(token);

            Student savedStudent = savedInstanceState.getParcelable("student");
            ServiceState savedServiceState = savedInstanceState.getParcelable("serviceState");
            SSession.getInstance().setStudent(savedStudent);
            SSession.getInstance().setServiceState(savedServiceState);

        }
        // Read from the launching intent; nothing else in this class reads it.
        isService = getIntent().getBooleanExtra("isService", false);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);

        mBottomBarLayout = (BottomBarLayout) findViewById(R.id.bottombar);

        isBasicService = (RelativeLayout) findViewById(R.id.is_basicService);
        menuBackground = (TextView) findViewById(R.id.menu_background);

        // Three pages in this order; the index extra below selects among the first two.
        addFragments(new TaskFrag(), new ChallengeHomeFrag(), new CircleFrag());

        // Only a student that has a non-empty username can be refreshed; the server copy replaces
        // the session student and its nickname becomes the crash-report user id.
        if (SSession.getInstance().getStudent() !=null &&!StringUtil.isStringEmpty(SSession.getInstance().getStudent().username)) {
            BusizTask.student(SSession.getInstance().getStudent().username).subscribe(new NetSubscriber<Student>() {
                @Override
                public void onNext(Student student) {
                    SSession.getInstance().setStudent(student);
                    CrashReport.setUserId(student.nickname);
                    ClassInfo classInfo = student.clazz;
                }
            });
        }
        //切换作业，成长或班级tab的顺序
        if (getIntent().getIntExtra("index", 0) == 1) {
            mViewPager.setCurrentItem(0);
        } else if (getIntent().getIntExtra("index", 0) == 2) {
            mViewPager.setCurrentItem(1);
        }

        //首次登录时显示欢迎对话框
        Student student = SSession.getInstance().getStudent();
        // Shows the welcome dialog with the class name only when the session flags a first login
        // and a class is known; the flag is then stored as "false", so later launches skip it.
        if (SSession.getInstance().isFirst() && student != null && student.clazz != null) {
            StringBuffer sb = new StringBuffer();
            sb.append("欢迎加入minnie英文教室\n").append("你目前在“").append(student.clazz.name).append("”");
            WelcomeDialog dialog = WelcomeDialog.getInstance(sb.toString());
            dialog.show(getSupportFragmentManager(), "firstlogin");
            SSession.getInstance().setIsFirst("false");
        }
        // Receiver and EventBus registration here are undone in onDestroy.
        registerNetReceiver();

        SSession.getInstance().cacheUser();

        EventBus.getDefault().register(this);

        //个推
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

        checkUpdate();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);

        // The toggle ties the toolbar's navigation button to the drawer; the zero arguments are
        // the open and close description resources.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                0, 0);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        drawerLayout.setScrimColor(getResources().getColor(R.color.colorMask));
        // Each time the drawer opens, the exchange quota is fetched again, so the drawer's
        // class-change entry reflects the server's latest count.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getTiaobanInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Medal and exchange summaries are filled in asynchronously after the drawer views exist;
        // onResume fetches the exchange info again.
        getMedalDetail();//获取奖章的成就
        getTiaobanInfo();//获取调班信息
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding here means edits made on other screens (nickname, avatar, stars) show in the
        // drawer on return.
        initLeftMenu();
        getTiaobanInfo();
    }

    /**
     * Posted when the account has logged in on another device. The dialog cannot be cancelled, so
     * the only way out is to confirm, which opens the login screen and finishes this activity.
     */
    public void onEvent(NetReqEvent event) {
        if (reLoginDialog == null) {
            reLoginDialog = (ToastDialog) ToastDialog.getInstance(R.drawable.pop_fail, "账号在其他设备登陆，需要重新登录").setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    reLoginDialog = null;
                    startActivity(new Intent(getContext(), LoginMainAty.class));
                    finish();
                }
            });
            reLoginDialog.setCancelable(false);
            reLoginDialog.show(getSupportFragmentManager(), "relogin");
        }
    }

    /**
     * Lets other screens or fragments open the drawer without a reference to this activity.
     */
    public void onEvent(OpenDrawerEvent event) {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void onEvent(UpdataHeadEvent event) {
        menuBackground.setVisibility(View.GONE);
        isBasicServiceClick = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("student", SSession.getInstance().getStudent());
        outState.putParcelable("serviceState", SSession.getInstance().getServiceState());
        outState.putString("token", RequestHeader.getInstance().getToken());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            Student savedStudent = savedInstanceState.getParcelable("student");
            ServiceState savedServiceState = savedInstanceState.getParcelable("serviceState");
            SSession.getInstance().setStudent(savedStudent);
            SSession.getInstance().setServiceState(savedServiceState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if ("logout".equals(intent.getAction())) {
            PushManager.getInstance().stopService(this.getApplicationContext());
            startActivity(new Intent(this, LoginMainAty.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (networkRecevier != null) {
            unregisterReceiver(networkRecevier);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created and registered in registerNetReceiver; onDestroy unregisters it only if it exists.
     */
    private NetworkRecevier networkRecevier;

    private void registerNetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        networkRecevier = new NetworkRecevier();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkRecevier, intentFilter);
    }

    /**
     * Reports every connectivity change to EventBus as a plain Boolean: true only when there is an
     * active network that is connected, and false when there is no active network at all.
     */
    public class NetworkRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

                ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conn.getActiveNetworkInfo();
                boolean isAvailable = netInfo != null && netInfo.isConnected();
                EventBus.getDefault().post(isAvailable);
            }
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

    public void onEvent(UnreadCountEvent event) {
        mBottomBarLayout.setUnread(0, event.getCount());
    }

    /**
     * Request type 0 and os 1 go to the server unchanged, together with the installed version
     * code. The dialog appears only when DeviceUtils.compareVersion returns 1 for the server's
     * appVersion against that code; a null response does nothing.
     */
    private void checkUpdate() {
        GetUpdateInfoReq req = new GetUpdateInfoReq();
        req.type = 0;

        req.os = 1;
        req.version = DeviceUtils.getVersionCode(this);

        BusizTask.getUpdateInfo(req).subscribe(new NetSubscriber<GetUpdateInfoResp>() {
            @Override
            public void onNext(final GetUpdateInfoResp resp) {
                if (resp == null) {
                    return;
                }
                if (DeviceUtils.compareVersion(resp.appVersion, DeviceUtils.getVersionCode(MainAty.this)) == 1) {
                    updateDialog = UpdateDialog.getInstance(resp.upgradeDes, resp.upgradeType);
                    updateDialog.setOnClickListener(new OnClickListenerImpl() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // Positive click saves the URL, then downloads at once if storage
                            // permission is already held; otherwise request code 1004 resumes the
                            // download in onPermissionsGranted.
                            mAppurl = resp.appUrl;
                            if (PermissionUtil.checkPermissions(MainAty.this, 1004,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                downLoadApk(resp.appUrl);
                            }
                        }
                    });
                    updateDialog.show(getSupportFragmentManager(), "");
                }
            }

            @Override
            protected void onError(String code, String message) {
                super.onError(code, message);
            }
        });

    }

    /**
     * The blocking download runs on a new thread while a non-cancellable horizontal progress
     * dialog stays up. Any exception dismisses the dialog and calls installApk(null), which
     * reports failure and finishes the activity.
     */
    protected void downLoadApk(final String appUrl) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // 子线程访问网路
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(appUrl, progressDialog);
                    // 安装APK
                    installApk(file);
                    progressDialog.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    progressDialog.dismiss();
                    installApk(null);
                }
            }
        }.start();
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it streams the URL into
     * updata.apk in the app's external files directory in 1024-byte chunks. Progress max is the
     * reported content length; for 3,145,728 bytes with 1,048,576 read, the label reads
     * "1.0M/3.0M".
     */
    public static File getFileFromServer(String path, ProgressDialog progressDialog) throws Exception {
        // 如果相等的话表示sdcard存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000); // 设置超时时间为5秒
            int totalLength = conn.getContentLength();
            progressDialog.setMax(totalLength);
            InputStream is = conn.getInputStream();
            // 获取到保存文件的目录
            File file = new File(SApplication.getsInstance().getApplicationContext().getExternalFilesDir(null), "/updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                progressDialog.setProgress(total);
                progressDialog.setProgressNumberFormat(String.format("%.1fM/%.1fM", total / 1024.0f / 1024.0f, totalLength / 1024.0f / 1024.0f));
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    /**
     * Accepts the APK only when its archive info parses, its package name equals this app's, and
     * it carries at least one signature. Signatures are compared as sets, so order does not
     * matter: archive [A, B] and installed [B, A] match, while [A] against [A, B] does not.
     */
    private boolean matchesInstalledSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null
                || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void installApk(File file) {
        // A null file (unmounted storage or failed download) or a signature mismatch both end in
        // the failure toast and finish().
        if (file != null && matchesInstalledSignature(file)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri apkuri = FileProvider.getUriForFile(this, "com.drabetor.english.fileProvider", file);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkuri, "application/vnd.android.package-archive");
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        switch (requestCode) {
            // 1004 is the code used for the storage check in checkUpdate; mAppurl holds the URL
            // saved just before that check.
            case 1004:
                downLoadApk(mAppurl);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (null != updateDialog) {
            updateDialog.dismiss();
        }
    }

    /**
     * Fills the drawer from the session student and wires each entry's click handler; when no
     * student is loaded it returns before touching any view, so the drawer keeps its previous
     * contents.
     */
    private void initLeftMenu() {
        final Student student = SSession.getInstance().getStudent();
        if (student == null) {
            return;
        }
        ((TextView) findViewById(R.id.menu_name)).setText(student.nickname);
        ImageView menuHead = (ImageView) findViewById(R.id.menu_head);
        String url = StringUtil.imageUrlWithWidth(student.avatarUrl, 200);
        GlideApp.with(this).load(url).placeholder(R.drawable.mine_head_default).circleCrop().into(menuHead);

        //设置VIP标志
        TextView tvVipLevel = (TextView) findViewById(R.id.tv_vip);
        int rewardLevel = student.rewardLevel;
        int resBg;
        // Reward levels 1 to 3 each have their own badge background; any other value, including 0,
        // falls back to the default.
        switch (rewardLevel) {
            case 1:
                resBg = R.drawable.icon_head_img_level_bg_1;
                break;
            case 2:
                resBg = R.drawable.icon_head_img_level_bg_2;
                break;
            case 3:
                resBg = R.drawable.icon_head_img_level_bg_3;
                break;
            default:
                resBg = R.drawable.icon_head_img_level_bg_default;
                break;
        }
        tvVipLevel.setBackgroundResource(resBg);
        tvVipLevel.setText(student.classLevel + "");
        TextView myCourse = (TextView) findViewById(R.id.menu_my_course_hint);
        // The class name is shown only when classStatus is 2 and a class object exists; otherwise
        // the placeholder text for "not joined yet" is shown.
        if (student.classStatus == 2 && student.clazz != null) {
            myCourse.setText(student.clazz.name);
        } else {
            myCourse.setText("尚未加入");
        }
        //课程表完成度
        TextView kebiaoTv = (TextView) findViewById(R.id.menu_kebiao_hint);
        // Counts schedule timestamps that are earlier than now: with 10 entries, 4 of them in the
        // past, the hint reads "4/10". With no class or an empty schedule the text is left as it
        // was.
        if (student.clazz != null && student.clazz.schedule != null && !student.clazz.schedule.isEmpty()) {
            int count = student.clazz.schedule.size();
            long now = System.currentTimeMillis();
            int num = 0;
            for (int i = 0; i < count; i++) {
                if (student.clazz.schedule.get(i) < now) {
                    num++;
                }
            }
            kebiaoTv.setText(num + "/" + count);
        }
        //完善请假、换班、兑换和任务
        String str = "请假/调课<font color='#0098FE'>「单次」</font>";
        String huanban = "换班<font color='#0098FE'>「长期」</font>";
        TextView qingjia = (TextView) findViewById(R.id.menu_qingjia_text);
        qingjia.setText(Html.fromHtml(str));
        TextView huanban2 = (TextView) findViewById(R.id.menu_huanban_text);
        huanban2.setText(Html.fromHtml(huanban));
        TextView duihuan = (TextView) findViewById(R.id.menu_duihuan_hint);
        duihuan.setText(student.starCount + "");
        TextView renwu = (TextView) findViewById(R.id.menu_renwu_hint);
        if (student.homeworks != null) {
            try {
                // Sums homework counts at indexes 0 to 6 and shows the total minus indexes 0 and 6
                // over the total: [1,2,3,4,0,0,2] gives 12 and "9/12". A list shorter than 7
                // throws, and the catch leaves the text unchanged.
                int count = student.homeworks.get(0) + student.homeworks.get(1) + student.homeworks.get(2) + student.homeworks.get(3) + student.homeworks.get(4) + student.homeworks.get(5) + student.homeworks.get(6);
                renwu.setText((count - student.homeworks.get(0) - student.homeworks.get(6)) + "/" + count);
            } catch (Exception e) {
            }
            TextView rating_5_tv = (TextView) findViewById(R.id.rating_5_tv);
            TextView rating_4_tv = (TextView) findViewById(R.id.rating_4_tv);
            TextView rating_3_tv = (TextView) findViewById(R.id.rating_3_tv);
            TextView rating_2_tv = (TextView) findViewById(R.id.rating_2_tv);
            TextView rating_1_tv = (TextView) findViewById(R.id.rating_1_tv);
            TextView rating_0_tv = (TextView) findViewById(R.id.rating_0_tv);
            TextView tvSuperTaskNumer = (TextView) findViewById(R.id.tvSuperTaskNumer);
            try {
                // Indexes 0 to 5; a shorter list leaves these texts unchanged, as above.
                rating_5_tv.setText(student.homeworks.get(5) + "");
                rating_4_tv.setText(student.homeworks.get(4) + "");
                rating_3_tv.setText(student.homeworks.get(3) + "");
                rating_2_tv.setText(student.homeworks.get(2) + "");
                rating_1_tv.setText(student.homeworks.get(1) + "");
                rating_0_tv.setText(student.homeworks.get(0) + "");
            } catch (Exception e) {
            }
            tvSuperTaskNumer.setText(student.rewardStarCount + "");
        }
        findViewById(R.id.menu_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainAty.this, MessageMainAty.class));
            }
        });
        findViewById(R.id.menu_userinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainAty.this, UserInfoAty.class));
            }
        });
        findViewById(R.id.menu_my_course_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainAty.this, MyCourseAty.class));
            }
        });
        findViewById(R.id.menu_xuke).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainAty.this, ServiceActivity.class));
            }
        });
        findViewById(R.id.menu_kebiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The schedule, leave, class-change, ranking, medal, star and redeem entries all
                // share this gate; messages, profile, course, service, settings and logout are not
                // gated.
                if (isBasicServiceClick) {
                    ToastUtils.shortShow("未购买基础服务，功能不可用");
                    return;
                }
                startActivity(new Intent(MainAty.this, ScheduleAty.class));
            }
        });
        findViewById(R.id.menu_qingjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBasicServiceClick) {
                    ToastUtils.shortShow("未购买基础服务，功能不可用");
                    return;
                }
                startActivity(new Intent(MainAty.this, AskforExchangeAty.class));
            }
        });
        findViewById(R.id.menu_huanban).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBasicServiceClick) {
                    ToastUtils.shortShow("未购买基础服务，功能不可用");
                    return;
                }
                // Class change is blocked silently when the remaining count was 0. Otherwise it
                // opens only when support is 1 and remaining is above 0; in any other case the
                // server's message is toasted, and nothing appears before the first response fills
                // it in.
                if (!isClickHuanban) {
                    if (isTiaobanSupport == 1 && tiaobanRemain > 0) {
                        Intent intent = new Intent();
                        intent.setClass(MainAty.this, TiaobanAty.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(tiaobanMsg)) {
                            Toast.makeText(getContext(), tiaobanMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        findViewById(R.id.menu_bangdan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBasicServiceClick) {
                    ToastUtils.shortShow("未购买基础服务，功能不可用");
                    return;
                }
                startActivity(new Intent(MainAty.this, StarRankAty.class));
            }
        });
        //跳转奖章页面
        findViewById(R.id.menu_chengjiu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBasicServiceClick) {
                    ToastUtils.shortShow("未购买基础服务，功能不可用");
                    return;
                }
                startActivity(new Intent(MainAty.this, MedalAty.class));
            }
        });
        findViewById(R.id.menu_xingxing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBasicServiceClick) {
                    ToastUtils.shortShow("未购买基础服务，功能不可用");
                    return;
                }
                startActivity(new Intent(MainAty.this, StarHistoryAty.class));
            }
        });
        findViewById(R.id.menu_duihuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBasicServiceClick) {
                    ToastUtils.shortShow("未购买基础服务，功能不可用");
                    return;
                }
                startActivity(new Intent(MainAty.this, AwardMainAty.class));
            }
        });
        findViewById(R.id.menu_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainAty.this, SettingsAty.class));
            }
        });
        findViewById(R.id.menu_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExit();
            }
        });
    }

    /**
     * Logout starts only from the dialog's positive button.
     */
    private void showExit() {
        ExitDialog dialog = new ExitDialog();
        dialog.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                logout();
            }
        });
        dialog.show(getSupportFragmentManager(), "exit");
    }

    /**
     * The server logout is sent without waiting for its result, auto-login is switched off
     * locally, and the rest of the sign-out happens when onNewIntent receives the "logout" action.
     */
    private void logout() {
        BusizTask.logout().subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY responseYY) {

            }
        });
        SysSharePres.getInstance().putBoolean("autoLogin", false);
        startActivity(new Intent(this, MainAty.class).setAction("logout"));
    }

    /**
     * 查询奖章
     */
    private void getMedalDetail() {
        // Each medal has three tiers, and a tier counts as earned when its flag equals 2. With 4
        // medals and 3 earned tiers, the hint reads "3/12"; an empty medal list gives "0/0".
        BusizTask.medalInfo().subscribe(new NetSubscriber<UserMedalDto>() {
            @Override
            public void onNext(UserMedalDto userReward) {
                LogUtil.d(userReward.toString());
                int count = 0;
                int totlenum = 0;
                for (MedalMultiDto medalMultiDto : userReward.medalDetails) {
                    if (medalMultiDto.firstFlag == 2) {
                        count++;
                    }
                    if (medalMultiDto.sencondFlag == 2) {
                        count++;
                    }
                    if (medalMultiDto.thirdFlag == 2) {
                        count++;
                    }
                }
                totlenum = userReward.medalDetails.size() * 3;
                TextView textView = (TextView) findViewById(R.id.menu_chengjiu_hint);
                textView.setText(count + "/" + totlenum);
            }
        });
    }

    /**
     * 查询调班
     */
    private void getTiaobanInfo() {

        // Runs on create, on every resume and on every drawer open. A null response keeps the
        // previous values; otherwise it refreshes the hint text, the click gate and the stored
        // support flag, message and counts that the class-change click handler reads.
        BusizTask.getClassExchangeCandidateInfo().subscribe(new NetSubscriber<ClassExchangeSelect>() {
            @Override
            public void onNext(ClassExchangeSelect classExchange) {
                Log.e("Change", "change Class resp = " + classExchange);
                if (classExchange != null) {
                    TextView huanbanTv = (TextView) findViewById(R.id.menu_huanban_hint);
                    // A remaining count of 0 or below locks the entry (isClickHuanban true) and
                    // shows its overlay; a later positive count unlocks clicks.
                    if (classExchange.classExchangeRemain > 0) {
                        isClickHuanban = false;
                        huanbanTv.setText("本学期剩余" + classExchange.classExchangeRemain + "次");
                    } else {
                        huanbanTv.setText("本学期剩余0次");
                        isClickHuanban = true;
                        findViewById(R.id.menu_huanban_background).setVisibility(View.VISIBLE);
                    }

                    isTiaobanSupport = classExchange.support;
                    tiaobanMsg = classExchange.msg;
                    tiaobanTransCount = classExchange.transCount;
                    tiaobanRemain = classExchange.classExchangeRemain;
                }
            }
        });
    }
}
