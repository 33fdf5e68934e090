/*
 * Full-screen viewer for the image named by the "url" intent extra. On open, showPic checks the
 * dictionary table for a download id saved under that url. If that download succeeded and its file
 * still exists, the local file is shown. Failed records are cleared, and a url with no record gets
 * a new background download whose id is saved. In the other cases the remote url is loaded through
 * Glide. Save runs a Glide fetch on one shared background thread, copies the result to a
 * timestamped jpg and posts a toast to the main thread.
 */
package com.mitanix.g3.yuanyires;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mitanix.g3.busiz.download.DownLoadHelper;
import com.mitanix.g3.busiz.download.FileInfo;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.framework.util.StringUtil;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.imagepicker.VideoUtil;
import com.mitanix.g3.yuanyires.meta.Dict;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PicPreviewAty extends BaseToolBarActivity {

    @Override
    public boolean isImmersive() {
        return false;
    }

    ImageView previewIv, saveIv, close;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_picpreview_aty);
        previewIv = (ImageView) findViewById(R.id.preview_iv);
        saveIv = (ImageView) findViewById(R.id.save_iv);
        close = (ImageView) findViewById(R.id.close);
        setTitle("");
        hideToolBar();
        // The save listener captures this local value, not the url field.
        final String url = getIntent().getStringExtra("url");
        showPic(url);

        saveIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(url);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        previewIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    // 显示之前查询是否下载过
    private void showPic(String url) {
        try {
            // The stored value is the download task id kept as text under the url. Only a positive
            // parsed id counts as an earlier download.
            String id = DictUtil.queryName(url);
            long ids = StringUtil.getLong(id);
            Log.e("picImage", "===========ids = " + id + ",id = " + ids +
                    ",url = " + url);
            if (ids > 0) {
                int status = DownLoadHelper.getInstance().queryStatus(ids);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    String filepath = DownLoadHelper.getInstance().getFilepath(ids);
                    if (!StringUtil.isEmpty(filepath) && new File(filepath).exists()) {
                        Glide.with(this).applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).load(filepath).into(previewIv);
                        // Returning here skips the remote load below, so a finished local copy is
                        // always preferred.
                        return;
                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    // Clearing both the download task and its dictionary row means the next open
                    // with this url enqueues a fresh download.
                    DownLoadHelper.getInstance().remove(ids);
                    DictUtil.deleteByDictid(id);
                }
            } else {
                DownLoadHelper.Builder builder = new DownLoadHelper.Builder();
                builder.setTitle("示例视频材料下载");
                builder.setUrl(url);
                // The download is saved under the url's own file name with a leading dot.
                builder.setFilename("." + FileUtil.getFileName(url));
                builder.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                builder.setAllowedNetworkTypes(VideoUtil.getAllowType());
                FileInfo info = builder.build();
                long task = DownLoadHelper.getInstance().enqueue(info);
                // The task id is saved as text under the url so the next showPic call can find and
                // check this download.
                DictUtil.insert(new Dict(url, String.valueOf(task)));
            }
            // This is reached for a download still in progress, a successful one whose file is
            // gone, a cleared failure, or one just enqueued. In all of these the image is shown
            // straight from the network.
            Glide.with(this).applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).load(url).into(previewIv);
        } catch (Exception e) {
            // Any exception during the lookup or enqueue still falls back to showing the remote
            // image.
            Glide.with(this).applyDefaultRequestOptions(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).load(url).into(previewIv);
        }
    }

    private String getSavePath(String fileName) {
        String path;
        // Above API 29, the file goes in the app's external files directory. Otherwise it goes in
        // the root of shared external storage. For example, the name "a" gives ".../a.jpg".
        if (Build.VERSION.SDK_INT > 29) {
            path = getExternalFilesDir(null).getAbsolutePath() + "/" + fileName + ".jpg";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/" + fileName + ".jpg";
        }
        return path;
    }

    public void startDownload(final String downloadUrl) {
        runOnQueue(new DownLoadImageService(this, downloadUrl,
                new ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(File file) {
                        // 在这里执行图片保存方法
                        String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis());
                        final String imagePath = getSavePath(fileName);
                        File saveFile = new File(imagePath);
                        copy(file, saveFile, fileName);
                        // copy only prints its errors, so comparing the two lengths is the only
                        // check that the copy worked. A short or empty copy is reported as a
                        // failure.
                        if (saveFile.length() != file.length()) {
                            onDownLoadFailed();
                            return;
                        }

                        // This callback runs on the executor thread, so the toast has to be posted
                        // to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PicPreviewAty.this, "图片保存在" + imagePath, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onDownLoadFailed() {
                        // 图片保存失败
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PicPreviewAty.this, "图片保存失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }));
    }

    /**
     * Copies in 1 KB chunks, and copy errors are only printed. The finally block still registers
     * the image with MediaStore and requests a media scan, both for dst.
     */
    public void copy(File src, File dst, String fileName) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop. Each chunk writes
            // only the len bytes actually read.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        dst.getPath(), fileName, null);
                sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(new File(dst.getPath()))));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is static, so every instance of this screen shares one worker thread. Saves run
     * one at a time, in the order they were submitted. The worker is created on the first
     * runOnQueue call.
     */
    private static ExecutorService singleExecutor;

    public void runOnQueue(Runnable r) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(r);
    }

    /**
     * Runnable that fetches the image through Glide and reports exactly one outcome to the
     * callback.
     */
    public class DownLoadImageService implements Runnable {

        private Context context;
        private String url;
        private ImageDownLoadCallBack callBack;

        /**
         * @param url      图片地址
         * @param callBack 回调接口
         */
        public DownLoadImageService(Context context, String url,
                                    ImageDownLoadCallBack callBack) {
            this.url = url;
            this.callBack = callBack;
            this.context = context;
        }

        @Override
        public void run() {
            File result = null;
            // get() blocks until Glide has the full-size file in its disk cache, which is why this
            // runs on the background queue and not the UI thread.
            try {
                // 使用Glide下载图片
                result = Glide.with(context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (Exception e) {
                // An ordinary exception leaves result null, so the check below reports the
                // failure.
                e.printStackTrace();
            } catch (Throwable e) {
                // Other Throwables, such as Errors, report the failure first and are then rethrown
                // to the executor.
                callBack.onDownLoadFailed();
                throw e;
            }
            if (result == null) {
                callBack.onDownLoadFailed();
            } else {
                callBack.onDownLoadSuccess(result);
            }
        }
    }

    /**
     * Both methods are called on the executor thread, not the main thread.
     */
    public interface ImageDownLoadCallBack {
        /**
         * 下载成功
         */
        void onDownLoadSuccess(File file);

        /**
         * 下载失败
         */
        void onDownLoadFailed();
    }
}
