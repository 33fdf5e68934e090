/*
 * Chooses a forced or optional dialog view, shows it, and then acts on the calls the view makes
 * back into download, cancel or background, turning each into a state for the optional listener.
 * download enqueues the APK and records its id with UpgradeHelper; for a forced update it also
 * registers this object for progress, which onProgress passes on to the view. onProgress uses
 * view, which only execute sets.
 */
package com.mitanix.g3.busiz.upgrade.dialog;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;

import com.mitanix.g3.busiz.download.DownLoadHelper;
import com.mitanix.g3.busiz.download.ProgressListener;
import com.mitanix.g3.busiz.upgrade.UpgradeHelper;
import com.mitanix.g3.busiz.upgrade.UpgradeInfo;
import com.mitanix.g3.busiz.upgrade.listener.OnUpgradeListener;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.SysSharePres;

/**
 * Offers a newer version: a forced update (type "force") can only be downloaded or the app left;
 * an optional one can be ignored. The APK goes through DownLoadHelper; DownloadReceiver opens the
 * installer when it is done. States reported are those listed in OnUpgradeListener.
 */
public class OpenUpgradeDialog implements DialogContract.NonForcePresenter, ProgressListener {
    private final Context context;
    private final UpgradeInfo info;
    private final boolean force;
    private OnUpgradeListener listener;
    private DialogContract.View view;
    private long fileId;

    public OpenUpgradeDialog(Context context, UpgradeInfo info) {
        this.context = context;
        this.info = info;
        // Any other type, null included, counts as optional; calling equals on the constant keeps
        // a null type from throwing.
        force = "force".equals(info.getType());
    }

    public OpenUpgradeDialog setOnUpgradeListener(OnUpgradeListener listener) {
        this.listener = listener;
        return this;
    }

    public void execute() {
        // Forced updates are always shown; optional ones end with state 1024 when the display
        // setting is false.
        if (!force && !isDisplay()) {
            report(1024);
            return;
        }
        view = force ? new DialogForceView(context, this) : new DialogNotForceView(context, this);
        view.showDialog(info.getTitle(), info.getDescription());
    }

    @Override
    public void download() {
        // Version 27 gives upgrade_27.apk in FileUtil.DOWN_PATH.
        String name = "upgrade_" + info.getVersion() + ".apk";
        fileId = DownLoadHelper.getInstance().enqueue(new DownLoadHelper.Builder()
                .setUrl(info.getDownloadurl())
                .setTitle(info.getTitle())
                .setDescription(info.getVersionname())
                .setFileDir(FileUtil.DOWN_PATH)
                .setFilename(name)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .build());
        // DownloadReceiver compares each finished download's id with this one before opening the
        // installer.
        UpgradeHelper.getInstance().addFileId(fileId);
        if (force) {
            DownLoadHelper.getInstance().register(fileId, this);
        }
        report(128);
    }

    @Override
    public void cancel() {
        // Refusing a forced update drops its progress listener, reports 4096, then closes the host
        // when it is an Activity.
        if (force) {
            DownLoadHelper.getInstance().unregister(fileId);
            report(4096);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            report(1024);
        }
    }

    @Override
    public void background() {
        report(512);
    }

    @Override
    public boolean isDisplay() {
        // Defaults to true, so optional updates are shown until the setting is stored as false.
        return SysSharePres.getInstance().getBoolean("display", true);
    }

    @Override
    public void onProgress(int progress) {
        view.setProgress(progress);
        if (progress >= 100) {
            DownLoadHelper.getInstance().unregister(fileId);
        }
    }

    private void report(int state) {
        if (listener != null) {
            listener.onUpgradeResult(state, info);
        }
    }
}
