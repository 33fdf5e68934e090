/*
 * Application entry point that stores itself in a static field, records the screen size and starts
 * the third-party services only when the saved KEY_PROTOCOL flag is true. initSDK takes its
 * Context from ContextUtils, so it relies on onCreate having attached the application there first.
 * Other code reads shared state through static getters and shows toasts through showtoast, which
 * moves the work onto the main-thread handler when needed.
 */
package com.drabetor.english;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.mitanix.g3.G3Init;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.PushManager;
import com.leo.common.utils.SPUtils;
import com.drabetor.english.service.GeTuiIntentService;
import com.drabetor.english.service.PushService;
import com.drabetor.english.util.ContextUtils;
import com.drabetor.english.util.WxShareUtils;
import com.drabetor.english.util.aliyun.AliyunOSSManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SApplication extends BaseApplication {

    private static SApplication sInstance;
    private static String APP_IMAGE_DIR;
    /**
     * Both stay -1 until onCreate runs initScreenSize.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;


    /**
     * Created while the application object is being constructed on the main thread, so work posted
     * here runs on the main looper.
     */
    private final Handler mAppHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ContextUtils.getInstance().attatch(this);
        initScreenSize();
        // When this flag is false, no service starts and getAppImageDir returns null until initSDK
        // runs.
        if (SPUtils.getShareBoolean("KEY_PROTOCOL")) {
            APP_IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Minnie/";
            initSDK();
        }
    }

    public static void initSDK(){
        // A Throwable from any step ends the block quietly, so the services listed after it are
        // not started.
        try {
            G3Init.init();
        APP_IMAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Minnie/";
        // 腾讯 bugly
        CrashReport.initCrashReport(ContextUtils.getInstance().getContext(), "YOUR_BUGLY_APP_ID", true);
        // 科大讯飞
        SpeechUtility.createUtility(ContextUtils.getInstance().getContext(), "appid=" + "YOUR_IFLYTEK_APP_ID");
        //个推
        PushManager.getInstance().initialize( ContextUtils.getInstance().getContext(), PushService.class );
        PushManager.getInstance().registerPushIntentService( ContextUtils.getInstance().getContext(), GeTuiIntentService.class );
        // to register app to wechat
        WXAPIFactory.createWXAPI( ContextUtils.getInstance().getContext(), WxShareUtils.WX_APP_ID, true).registerApp( WxShareUtils.WX_APP_ID );
        //初始化阿里云
        AliyunOSSManager.getInstance().configClient();
        }catch (Throwable t){}
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static SApplication getsInstance() {
        return sInstance;
    }

    public Handler getAppHandler() {
        return mAppHandler;
    }

    private Toast toast;

    public void showtoast(final String text) {
        // A Toast must be shown from the main thread, so calls from other threads are posted to
        // the app handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getAppHandler().post(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
        } else {
            showToast(text);
        }
    }

    private void showToast(String s) {
        // One Toast is reused, so a new message replaces the text of the one on screen instead of
        // queueing another.
        if (toast == null) {
            toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
        }
        toast.show();
    }

    private void initScreenSize() {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // The smaller side goes to width and the larger to height, so a 1920x1080 display gives
        // width 1080 and height 1920 in either orientation.
        mScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        mScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);
    }

    public static int getmScreenWidth() {
        return mScreenWidth;
    }

    public static int getmScreenHeight() {
        return mScreenHeight;
    }

    public static String getAppImageDir() {
        return APP_IMAGE_DIR;
    }
}
