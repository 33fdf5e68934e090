/*
 * Wraps the Android DownloadManager for the app. The nested Builder gathers request settings into
 * a FileInfo, enqueue turns a FileInfo into a system download request and returns its id, and the
 * query methods read that download's row back by id or by source URL. The shared instance is
 * created lazily through a holder class. Creating an instance registers a content observer on the
 * downloads provider and a broadcast receiver for completion and notification clicks, both on the
 * application context. Progress listeners are attached per download id through the observer with
 * register and unregister.
 */
package com.mitanix.g3.busiz.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.log.LogUtil;

@SuppressWarnings({"unused", "ConstantConditions"}) public class DownLoadHelper {

    // Obtained in init; every query, enqueue and remove in this class goes through it.
    private DownloadManager downloadManager;

    // Registered on the downloads provider in init; register and unregister hand listener
    // bookkeeping to it.
    private DownLoadObserver downLoadObserver;



    // Fluent builder whose setters each return the builder; build copies every field into a fresh
    // FileInfo, so one builder can produce several FileInfo objects. Unset fields stay null or
    // zero, except notification visibility, which defaults to showing the notification while
    // running and after completion, and fileDir, which defaults to FileUtil.CLIENT_ROOT.
    public static class Builder {

        private String url;

        private int    allowedNetworkTypes;

        private String title;

        private String description;

        private int notificationVisibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED;

        /**
         * enqueue removes the app's external files directory from this path and uses the rest as
         * the subdirectory, so a path outside that directory is used whole as the subdirectory
         * name.
         */
        private String fileDir = FileUtil.CLIENT_ROOT;

        private String filename;

        public Builder setAllowedNetworkTypes(int allowedNetworkTypes) {
            this.allowedNetworkTypes = allowedNetworkTypes;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFileDir(String fileDir) {
            this.fileDir = fileDir;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setNotificationVisibility(int notificationVisibility) {
            this.notificationVisibility = notificationVisibility;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public FileInfo build(){

            FileInfo fileInfo = new FileInfo();
            fileInfo.setDescription(this.description);
            fileInfo.setFileDir(this.fileDir);
            fileInfo.setFilename(this.filename);
            fileInfo.setNotificationVisibility(this.notificationVisibility);
            fileInfo.setTitle(this.title);
            fileInfo.setUrl(this.url);
            fileInfo.setAllowedNetworkTypes(this.allowedNetworkTypes);
            return fileInfo;
        }

    }

    // Public, so every instance built this way registers its own observer and receiver in addition
    // to those of the shared instance.
    public DownLoadHelper() { init(); }

    // The holder class defers creating the instance until the first call, and class initialization
    // makes that creation happen once.
    public static DownLoadHelper getInstance() { return FileDownLoadHolder.INSTANCE; }

    private void init() {
        Context context = G3Application.getContext();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downLoadObserver = new DownLoadObserver();
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, downLoadObserver);
        // 注册广播监听系统的下载完成事件。
        DownloadReceiver receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        context.registerReceiver(receiver, filter);

    }

    public void register(long id, ProgressListener initListener) {
        downLoadObserver.register(id, initListener);
    }

    public void unregister(long id) {
        downLoadObserver.unregister(id);
    }

    public void unregister() {
        downLoadObserver.unregister();
    }

    public String getFilepath(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = downloadManager.query(query);
        String filepath="";
        if (c.moveToFirst()) {
            filepath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        }
        c.close();
        return filepath;
    }


    // Scans every download row in cursor order and stops at the first whose source URI equals url
    // exactly. Its local URI is returned only when that row's status is successful, so a first
    // match that is running or failed gives an empty string even if a later row for the same URL
    // succeeded.
    public String getFilepath(String url) {
        DownloadManager.Query query = new DownloadManager.Query();
        String localPath="";
        Cursor c = downloadManager.query(query);
        while (c.moveToNext()) {
            if(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)).equals(url)){
               if(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))== DownloadManager.STATUS_SUCCESSFUL){
                   localPath=c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
               }
                break;
            }
        }
        LogUtil.i(this,"localPath="+localPath);
        c.close();
        return localPath;
    }

    // Returns an empty string when no download has this id.
    public String getFilename(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = downloadManager.query(query);
        String filename = "";
        if (c.moveToFirst()) {
            filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            LogUtil.i(this,"getFilename="+filename);
        }
        c.close();
        return filename;
    }


    // True only for running or pending; paused, failed, successful and unknown ids all give false,
    // since queryStatus reports an unknown id as successful.
    public boolean query(long id) {
        boolean running = false;
        int status = queryStatus(id);
        if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
            running = true;
        }
        return running;
    }

    public int queryStatus(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = downloadManager.query(query);
        // Default kept when no row matches, so a removed or never-enqueued download reads as
        // successful.
        int status = DownloadManager.STATUS_SUCCESSFUL;
        if (c.moveToFirst()) {
            status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            LogUtil.i(this,"query="+status);
        }
        c.close();
        return status;
    }

    public String getUrl(long id){
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = downloadManager.query(query);
        String url = "";
        if (c.moveToFirst()) {
            url = c.getString(c.getColumnIndex( DownloadManager.COLUMN_URI));
            LogUtil.i(this,"getUrl="+url);
        }
        c.close();
        return url;
    }

    // Same as remove: DownloadManager.remove stops the download if it is running and deletes any
    // partial or complete file along with its entry.
    public void delete(long id) {
        downloadManager.remove(id);
    }

    public void remove(long id){
        downloadManager.remove(id);
    }

    public long enqueue(FileInfo fileInfo) {
        // Turns the absolute fileDir into the relative part that setDestinationInExternalFilesDir
        // expects: for the external files directory plus "/apk", dirType becomes "/apk".
        String dirType = fileInfo.getFileDir().replace(G3Application.getContext().getExternalFilesDir(null).toString(), "");
        LogUtil.d(this,"dirtype:"+dirType+";filename:" + fileInfo.getFilename());
        // The MIME type is derived from the file name by FileUtil; title, description, visibility
        // and network types are copied from FileInfo as they are.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileInfo.getUrl()))
                .setDestinationInExternalFilesDir(G3Application.getContext(), dirType, fileInfo.getFilename())
                .setTitle(fileInfo.getTitle())
                .setDescription(fileInfo.getDescription())
                .setNotificationVisibility(fileInfo.getNotificationVisibility())
                .setAllowedNetworkTypes(fileInfo.getAllowedNetworkTypes())
                .setMimeType(FileUtil.getMIMEType(fileInfo.getFilename()));
        /* 若文件是多媒体文件，如视频文件,添加此句为了让MediaProvider文件可被扫描
         从而让我们的系统相册、视频即时找到该媒体文件，否则只有系统下载里面能看到该下载好的文件 */
        request.allowScanningByMediaScanner();
        // The returned id keys every later query, removal and listener registration.
        long id = downloadManager.enqueue(request);

        LogUtil.i(this,"DownLoadHelper_" + id);
        return id;
    }

    private static class FileDownLoadHolder {
        static final DownLoadHelper INSTANCE = new DownLoadHelper();
    }


}
