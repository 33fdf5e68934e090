/*
 * Runs the app upgrade check as one shared instance. checkUpdate fetches an UpgradeInfo through
 * the configured OnCheckVersion, or through VerCheckTask when none is set, on an IO thread and
 * handles the result on the main thread. Every outcome is reported as an integer state through
 * selfListener, which clears the isChecking flag for a fixed set of states, deletes the stored APK
 * download on state 4096, and forwards the state to the UI listener. The id of the APK download is
 * kept in shared preferences under "upgrade".
 */
package com.mitanix.g3.busiz.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mitanix.g3.busiz.download.DownLoadHelper;
import com.mitanix.g3.busiz.upgrade.dialog.OpenUpgradeDialog;
import com.mitanix.g3.busiz.upgrade.listener.OnCheckVersion;
import com.mitanix.g3.busiz.upgrade.listener.OnUpgradeListener;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.framework.util.log.LogUtil;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpgradeHelper {

    /**
     * Set at the start of a check and cleared only when selfListener sees one of the states it
     * lists; on the dialog path it stays set until the dialog reports such a state.
     */
    private boolean isChecking = false;

    /**
     * When false, a check that finds a newer version reports state 16 instead of opening the
     * dialog.
     */
    private boolean isAuto = true;

    /**
     * Weak, so a finished activity can be collected; onCheckResult and isDownloaded read it back
     * with get().
     */
    private WeakReference<Context> mActivity;

    private OnCheckVersion onCheckVersion;

    private OnUpgradeListener uiUpgradeListener;


    /**
     * Single funnel for states raised by this class and by OpenUpgradeDialog; the UI listener sees
     * each state after the internal bookkeeping is done.
     */
    private final OnUpgradeListener selfListener = new OnUpgradeListener() {
        @Override
        public void onUpgradeResult(int state, UpgradeInfo result) {
            LogUtil.d(this,"onUpgradeResult stauts:"+state);
            if (32 == state
                    || 1024 == state
                    || 128 == state
                    || 64 == state
                    || 4096 == state
                    || 512 == state
                    || 16 == state ) {
                isChecking = false;
            }
            // State 4096 drops the APK download recorded under "upgrade", removing its file
            // through DownloadManager.
            if (4096 ==state){
                long id=UpgradeHelper.this.getFileId();
                DownLoadHelper.getInstance().delete(id);
            }
           if(uiUpgradeListener!=null){
               uiUpgradeListener.onUpgradeResult(state, result);
           }
        }
    };

    private static class UpgradeHelperHolder {
        static final UpgradeHelper INSTANCE = new UpgradeHelper();
    }

    private UpgradeHelper() {

    }

    public static UpgradeHelper getInstance() {
        return UpgradeHelperHolder.INSTANCE;
    }

    private boolean isCheckVersion() {
        return this.isChecking;
    }

    private Observable<UpgradeInfo> getCheckObservable() {
        if (onCheckVersion == null) {
            return new VerCheckTask().getObservable();
        }
        return onCheckVersion.getObservable();
    }

    public void setOnCheckVersion(OnCheckVersion onCheckVersion) {
        this.onCheckVersion = onCheckVersion;
    }

    public void setOnUpgradeListener(OnUpgradeListener listener) {
        this.uiUpgradeListener = listener;
    }

    public void checkUpdate(Context activity) {
        this.mActivity = new WeakReference<>(activity);
        // Read and set on the caller's thread before any IO work, so a second call made right
        // after sees true even if the first check has not started yet.
        final boolean wasChecking = isCheckVersion();
        isChecking = true;
        Observable.just(wasChecking)
                .filter(new Func1<Boolean, Boolean>() {
                    // A check already running reports state 2048 and ends this stream without a
                    // second check. Because of subscribeOn, this filter runs on an IO thread, so
                    // the UI listener receives 2048 off the main thread.
                    @Override
                    public Boolean call(Boolean checking) {
                        if (checking) {
                            UpgradeHelper.this.notifyListener(2048, null);
                        }
                        LogUtil.d(this,"filter :" +checking);
                        return !checking;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<UpgradeInfo>>() {
                    @Override
                    public Observable<UpgradeInfo> call(Boolean checking) {
                        isChecking = true;
                        return getCheckObservable();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpgradeInfo>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d(this,"onCompleted");
                    }

                    // Any failure of the check observable is reported as state 32, which also
                    // clears isChecking.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        UpgradeHelper.this.notifyListener(32, null);
                        LogUtil.e(this,"onError "+e.toString());
                    }

                    @Override
                    public void onNext(UpgradeInfo info) {
                        onCheckResult(info);
                    }
                });
    }

    private void notifyListener(int type, UpgradeInfo result) {
        this.selfListener.onUpgradeResult(type, result);
    }


    /**
     * The downloaded-APK test comes before the version comparison, so a normal upgrade whose APK
     * is already on disk reports 64 without the remote version being compared.
     */
    private void onCheckResult(UpgradeInfo updateInfo) {
        // 非强制升级且已下载APK，提示安装
        if ("normal".equals(updateInfo.getType())
                && isDownloaded(updateInfo)) {
            notifyListener(64, updateInfo);
            return;
        }
        Context activity=mActivity.get();
        // Example: installed version code 12 and remote version 12 give state 32; remote 13 goes
        // on to the manual or dialog branch.
        if(SystemManage.getVersionCode(activity)>=updateInfo.getVersion()){
            notifyListener(32,updateInfo);
            return ;
        }
        if(!isAuto){  //手动检测
            notifyListener(16,updateInfo);
            return;
        }
        // The dialog reports its later states to selfListener, which keeps isChecking set until
        // one of the clearing states arrives.
        new OpenUpgradeDialog(activity,updateInfo)
                .setOnUpgradeListener(selfListener)
                .execute();
    }

    /**
     * True only when a stored download id above zero resolves to a local file whose archive
     * package name is this app's and whose versionCode is above the installed one: installed 10
     * with archive 11 gives true, archive 10 gives false.
     */
    private boolean isDownloaded(UpgradeInfo updateInfo) {
        boolean isDownloaded = false;
        String localPath = "";
        Context context=mActivity.get();
        long fileId = getFileId();
        if (fileId > 0) {
            localPath = DownLoadHelper.getInstance().getFilepath(fileId);
        }
        if (StringUtil.isEmpty(localPath)) {
            return false;
        }
        PackageManager mPackageManager = context.getPackageManager();
        PackageInfo mPackageInfo = mPackageManager.getPackageArchiveInfo(localPath.replace("file://",""),
                PackageManager.GET_ACTIVITIES);
        if (mPackageInfo != null) {
            if (context.getPackageName().equals(mPackageInfo.packageName)
                    && mPackageInfo.versionCode > SystemManage.getVersionCode(context)) {
                isDownloaded = true;
            }
        }
        return isDownloaded;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    /**
     * Stored under the key that isDownloaded and state 4096 read, so a new id replaces the
     * previous one.
     */
    public void addFileId(long fileId){
        SysSharePres.getInstance().putLong("upgrade",fileId);
    }

    public long getFileId(){
       return  SysSharePres.getInstance().getLong("upgrade");

    }

}
