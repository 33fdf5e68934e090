/*
 * Shows up to four enrollment images fetched from the server. On create it requests a list of URLs
 * and uses entries 4 through 7. The first empty entry decides how many of the four zoomable views
 * get a download, and the views after it are hidden. Each download runs on one shared
 * single-thread executor, where Glide fetches the original-size file into its cache. The callback
 * then copies that file into DCIM under a fixed name and posts a main-thread update that shows the
 * cached file in the matching view. A failed download leaves its view as it is.
 */
package com.drabetor.english.busiz.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.EnrollPicResp;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IntroduceAty  extends BaseToolBarActivity {
    /**
     * Zoomable views for the four images, in URL order. Slots with no URL are set to GONE.
     */
    private SubsamplingScaleImageView enroll1;
    private SubsamplingScaleImageView enroll2;
    private SubsamplingScaleImageView enroll3;
    private SubsamplingScaleImageView enroll4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduce_aty);
        setTitle("报名");
        enroll1 = (SubsamplingScaleImageView)findViewById(R.id.enroll_1);
        enroll2 = (SubsamplingScaleImageView)findViewById(R.id.enroll_2);
        enroll3 = (SubsamplingScaleImageView)findViewById(R.id.enroll_3);
        enroll4 = (SubsamplingScaleImageView)findViewById(R.id.enroll_4);
        BusizTask.getEnrollPics()
                .subscribe(new NetSubscriber<EnrollPicResp>(){
                    @Override
                    public void onNext(EnrollPicResp resp) {
                        // An empty entry 4 means there is nothing to show, so no download starts
                        // and all four views keep their layout visibility.
                        if(StringUtil.isStringEmpty(resp.getUrls().get(4))){
                            return;
                        }
                        // Later entries are checked in order, and the first empty one ends the
                        // list. For example, entries 4 and 5 set with 6 empty downloads two images
                        // and hides views 3 and 4. A set entry after an empty one is ignored.
                        if(StringUtil.isStringEmpty(resp.getUrls().get(5))){
                            startDownload1(resp.getUrls().get(4));
                            enroll2.setVisibility(View.GONE);
                            enroll3.setVisibility(View.GONE);
                            enroll4.setVisibility(View.GONE);
                        }else if(StringUtil.isStringEmpty(resp.getUrls().get(6))){
                            startDownload1(resp.getUrls().get(4));
                            startDownload2(resp.getUrls().get(5));
                            enroll3.setVisibility(View.GONE);
                            enroll4.setVisibility(View.GONE);
                        }else if(StringUtil.isStringEmpty(resp.getUrls().get(7))){
                            startDownload1(resp.getUrls().get(4));
                            startDownload2(resp.getUrls().get(5));
                            startDownload3(resp.getUrls().get(6));
                            enroll4.setVisibility(View.GONE);
                        }else{
                            startDownload1(resp.getUrls().get(4));
                            startDownload2(resp.getUrls().get(5));
                            startDownload3(resp.getUrls().get(6));
                            startDownload4(resp.getUrls().get(7));
                        }
                    }

                    @Override
                    protected void onError(String errCode, String errMsg) {
                        // Errors go only to the base NetSubscriber handling, and the views stay
                        // untouched.
                        super.onError(errCode, errMsg);
                    }
                });
    }


    /**
     * Queues a download for the first view. The four startDownload methods differ only in the DCIM
     * file name and the view they update.
     */
    public void startDownload1(String url) {
        DownLoadImageService service = new DownLoadImageService(IntroduceAty.this,url,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");//设置日期格式
                        String date = dateFormat.format(System.currentTimeMillis());
                        // The copy always goes to DCIM/enroll_1.png on external storage, replacing
                        // any earlier copy with that name.
                        String filepath = Environment.getExternalStorageDirectory() + "/DCIM/" + "enroll_1.png";
                        File savefile = new File(filepath);
                        copy(file,savefile);
                        // This callback runs on the executor thread, so the view update is posted
                        // to the main looper. The view is shown from Glide's cache file, not from
                        // the DCIM copy.
                        Handler mainHandler = new Handler(Looper.getMainLooper());

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                enroll1.setImage(ImageSource.uri(file.getAbsolutePath()));

                            }
                        });
                    }
                    @Override
                    public void onDownLoadFailed() {
                    }
                });
        runOnQueue(service);
    }

    /**
     * Same steps as startDownload1, for the second view and DCIM/enroll_2.png.
     */
    public void startDownload2(String url) {
        DownLoadImageService service = new DownLoadImageService(IntroduceAty.this,url,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");//设置日期格式
                        String date = dateFormat.format(System.currentTimeMillis());
                        String filepath = Environment.getExternalStorageDirectory() + "/DCIM/" + "enroll_2.png";
                        File savefile = new File(filepath);
                        copy(file, savefile);
                        Handler mainHandler = new Handler(Looper.getMainLooper());

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                enroll2.setImage((ImageSource.uri(file.getAbsolutePath())));

                            }
                        });
                    }
                    @Override
                    public void onDownLoadFailed() {
                    }
                });
        runOnQueue(service);
    }


    /**
     * Same steps as startDownload1, for the third view and DCIM/enroll_3.png.
     */
    public void startDownload3(String url) {
        DownLoadImageService service = new DownLoadImageService(IntroduceAty.this,url,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");//设置日期格式
                        String date = dateFormat.format(System.currentTimeMillis());
                        String filepath = Environment.getExternalStorageDirectory() + "/DCIM/" + "enroll_3.png";
                        File savefile = new File(filepath);
                        copy(file,savefile);
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                enroll3.setImage(ImageSource.uri(file.getAbsolutePath()));

                            }
                        });
                    }
                    @Override
                    public void onDownLoadFailed() {
                    }
                });
        runOnQueue(service);
    }



    /**
     * Same steps as startDownload1, for the fourth view and DCIM/enroll_4.png.
     */
    public void startDownload4(String url) {
        DownLoadImageService service = new DownLoadImageService(IntroduceAty.this,url,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {


                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");//设置日期格式
                        String date = dateFormat.format(System.currentTimeMillis());
                        String filepath = Environment.getExternalStorageDirectory() + "/DCIM/" + "enroll_4.png";
                        File savefile = new File(filepath);
                        copy(file,savefile);
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                enroll4.setImage(ImageSource.uri(file.getAbsolutePath()));

                            }
                        });


                    }

                    @Override
                    public void onDownLoadFailed() {
                    }
                });
        runOnQueue(service);
    }


    /**
     * Copies source to dest in 1024-byte chunks, creating or truncating dest, and the loop stops
     * when read returns 0 or -1. Any exception is printed and swallowed, so the caller is not told
     * when a copy fails and dest may be partial or missing. Both streams are closed in finally.
     */
    public static void copy(File source, File dest) { FileInputStream in = null; FileOutputStream out = null; try { in = new FileInputStream(source); out = new FileOutputStream(dest); byte[] buffer = new byte[1024]; int length; while ((length = in.read(buffer)) > 0) { out.write(buffer, 0, length); } } catch (Exception e) { e.printStackTrace(); } finally { try { if (in != null) { in.close(); } if (out != null) { out.close(); } } catch (IOException e) { e.printStackTrace(); } } }

    /**
     * Called from DownLoadImageService.run on the executor thread, with one of the two methods
     * invoked per run.
     */
    public interface ImageDownLoadCallBack{
        void onDownLoadFailed();
        void onDownLoadSuccess(File file);
    }

    /**
     * Holds the Context that Glide needs along with the URL and callback. Run it only off the main
     * thread, because run blocks until the download ends.
     */
    public class DownLoadImageService implements Runnable {
        private Context context;
        private String url;
        private ImageDownLoadCallBack callBack;
        /**
         * @param url 目标url
         * @param callBack 下载过程监听回调函数
         * */
        public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
            this.url = url;
            this.callBack = callBack;
            this.context = context;
        }
        @Override
        public void run() {
            File cacheFile;
            try {
                // downloadOnly with SIZE_ORIGINAL fetches the full image into Glide's disk cache,
                // and future.get() blocks until the file is there.
                FutureTarget<File> future = Glide.with(context)
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                cacheFile = future.get();
            } catch (Exception e) {
                e.printStackTrace();
                cacheFile = null;
            } catch (Error e) {
                // An Error also reports failure first, then is rethrown to the executor.
                callBack.onDownLoadFailed();
                throw e;
            }
            if (cacheFile != null) {
                callBack.onDownLoadSuccess(cacheFile);
            } else {
                callBack.onDownLoadFailed();
            }
        }
    }

    /**
     * 那个专门存放任务的容器
     */
    private static ExecutorService singleExecutor;

    /**
     * Lazily creates one static single-thread executor shared by all instances. Downloads
     * therefore run one at a time in submission order, so view 1's image is fetched before view
     * 2's.
     */
    public void runOnQueue(Runnable runnable) {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }
        singleExecutor.submit(runnable);
    }

}
