/*
 * Shows one activity's detail and ranking, and lets the user submit a video entry for it. onCreate
 * reads the id into mId, and getActDetail and getActRank each build their own list adapter and
 * then fetch data. The upload button opens a video picker, and the picker result drives a chain:
 * onActivityResult, then videoCompression, then uploadVideo, then doUpload, which reloads the
 * ranking on success. mId is the shared state every step uses, and the compressor and uploader
 * callbacks are posted back to the UI thread before they touch any dialog.
 */
package com.drabetor.english.busiz.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.CustomToast;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.imagepicker.PictureUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.drabetor.english.R;
import com.drabetor.english.adapter.ActItemAdapter;
import com.drabetor.english.adapter.ActRankAdapter;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.dialog.LoadingDialog;
import com.drabetor.english.meta.resp.ActRankList;
import com.drabetor.english.meta.resp.ActWorkList;
import com.drabetor.english.meta.resp.ActworkItem;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.LogUtil;
import com.drabetor.english.util.aliyun.AliyunFileUploaderUtils;
import com.drabetor.english.util.aliyun.CompressionCallback;
import com.drabetor.english.util.aliyun.FileCompressionUtil;
import com.drabetor.english.util.aliyun.UploaderCallback;

import java.util.List;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class ActworkActivity extends BaseToolBarActivity {
    private TextView mUpload;
    private TextView mUploadHistory;
    private ImageView mPic;
    private TextView mDesc;
    private RecyclerView mTaskRv;
    private MultiTypeAdapter adapter;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mRankAdapter;
    /**
     * Activity id read from the "actId" extra; it keys the detail, the ranking, the history screen
     * and the final upload record.
     */
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actwork);
        // A missing extra gives 0, and that 0 is still sent to both requests below.
        mId = getIntent().getIntExtra("actId", 0);
        setTitle(getIntent().getStringExtra("title"));
        mUpload = (TextView) findViewById(R.id.upload);
        mUploadHistory = (TextView) findViewById(R.id.upload_history);
        mPic = (ImageView) findViewById(R.id.pic);
        mDesc = (TextView) findViewById(R.id.desc);
        mTaskRv = (RecyclerView) findViewById(R.id.task_rv);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Both loaders must run after the two RecyclerViews are found, because each one attaches
        // its adapter to its view before fetching.
        getActDetail(mId);
        getActRank(mId);
        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a single-choice picker limited to video; onActivityResult only handles the
                // result when it comes back with PictureUtil.CHOOSE_REQUEST.
                PictureUtil.single(ActworkActivity.this, R.style.picture_minnie_style, PictureMimeType.ofVideo());
            }
        });
        mUploadHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActworkActivity.this, MyActworkRecordActivity.class);
                intent.putExtra("actId", mId);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen.
        this.finish();
    }

    /**
     * Builds the horizontal task strip, where one item class is bound by three binders, and then
     * loads the detail into it along with the title and cover.
     */
    private void getActDetail(int id) {
        adapter = new MultiTypeAdapter();
        adapter.register(ActworkItem.class).to(
                new ActItemAdapter.ItemImageAdapter(),
                new ActItemAdapter.ItemVideoAdapter(),
                new ActItemAdapter.ItemAudioAdapter()
        ).withLinker(new Linker<ActworkItem>() {
            @Override
            public int index(int position, ActworkItem data) {
                int index = 0;
                if ("image".equals(data.type)) {
                    index = 0;
                } else if ("video".equals(data.type)) {
                    index = 1;
                } else {
                    index = 2;
                }
                return index;
            }
        });
        mTaskRv.addItemDecoration(new RecycleViewDivider(ActworkActivity.this, 1, 20, getResources().getColor(R.color.white)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTaskRv.setLayoutManager(linearLayoutManager);
        mTaskRv.setAdapter(adapter);
        BusizTask.getActworkDetail(id)
                .subscribe(new NetSubscriber<ActWorkList.Actwork>() {
                    @Override
                    public void onNext(ActWorkList.Actwork actwork) {
                        // Items are replaced only when the list is non-empty; an empty or missing
                        // list leaves the strip unchanged, while the title and cover below are
                        // still set whenever actwork itself is non-null.
                        if (actwork != null && actwork.items != null && actwork.items.size() > 0) {
                            adapter.setItems(actwork.items);
                            adapter.notifyDataSetChanged();
                        }
                        if (actwork != null) {
                            mDesc.setText(actwork.getTitle());
                            GlideApp.with(ActworkActivity.this)
                                    .load(actwork.getActCoverUrl())
                                    .placeholder(R.drawable.default_video)
                                    .into(mPic);
                        }
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        // Only the base subscriber's error handling runs, so on failure the strip,
                        // title and cover keep their layout defaults.
                        super.onError(code, msg);
                    }
                });
    }

    /**
     * Builds the vertical ranking list and fetches its rows; doUpload calls this again after a
     * successful upload to refresh the ranking.
     */
    private void getActRank(int id) {
        mRankAdapter = new MultiTypeAdapter();
        mRankAdapter.register(ActRankList.ActrankDto.class, new ActRankAdapter());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(ActworkActivity.this, LinearLayoutManager.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mRankAdapter);
        BusizTask.getActRank(id).subscribe(new NetSubscriber<ActRankList>() {
            @Override
            public void onNext(ActRankList actRankList) {
                // A null or empty response keeps whatever rows were shown before.
                if (actRankList != null && actRankList.getList() != null && actRankList.getList().size() > 0) {
                    mRankAdapter.setItems(actRankList.getList());
                    mRankAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(String code, String msg) {
                super.onError(code, msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK picker result that carries data; a cancelled pick does nothing.
        if (requestCode == PictureUtil.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : localMediaList) {
                // Compares the media-type value with ofVideo(), the same type the picker was
                // opened with; each matching item starts its own compression and dialog.
                if (localMedia.getMimeType() == PictureMimeType.ofVideo()) {
                    videoCompression(localMedia.getPath());
                }
            }
        }
    }

    /**
     * Compresses the picked video behind a horizontal progress dialog; on success it closes the
     * dialog and hands the duration and output path to uploadVideo.
     */
    private void videoCompression(String path) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在压缩...");
        // Not cancelable, so the dialog stays until the compressor reports success or error.
        pd.setCancelable(false);
        pd.show();
        FileCompressionUtil.videoCompression(path, this, new CompressionCallback() {
            @Override
            public void onSuccess(final long time, final String picPath) {
                // Every callback goes through runOnUiThread so the dialog and the next step run on
                // the main thread, whatever thread the compressor reports from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        uploadVideo(time, picPath);
                    }
                });
            }


            // On failure nothing is uploaded: the dialog closes and a message is shown.
            @Override
            public void onError(final String err) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(ActworkActivity.this, "视频压缩失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(final int progressValue) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setProgress(progressValue);
                    }
                });
            }
        });
    }

    /**
     * Shows a loading dialog and uploads the file, then on success passes the returned URL to
     * doUpload; it is entered from the UI thread, so the runOnUiThread block below runs at once.
     */
    private void uploadVideo(final long time, String path) {
        final LoadingDialog dialog = LoadingDialog.getInstance();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show(getSupportFragmentManager(), "upload");
                dialog.setCancelable(true);
                // Cancelling only dismisses the dialog; the upload keeps running, and its
                // onSuccess still calls doUpload.
                dialog.setmCancelListener(new LoadingDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Uploads under the "student/activity/" prefix with an "mp4" extension; progress, success
        // and error are each posted to the UI thread.
        AliyunFileUploaderUtils.uploadVideo("student/activity/", path, "mp4", new UploaderCallback() {
            @Override
            public void onProgress(final Integer progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setProgress(progress);
                        Log.d("阿里云上传进度", "阿里云" + "progress: " + progress);
                    }
                });

            }

            @Override
            public void onSuccess(final String responseUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Log.d("阿里云上传成功", "onSuccess: " + responseUrl);
                        // The long duration is narrowed to int, for example 12345L becomes 12345;
                        // values above Integer.MAX_VALUE would wrap.
                        doUpload(mId, (int) time, responseUrl);
                    }
                });
            }

            @Override
            public void onError(String err) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ActworkActivity.this.getContext(), "视频上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Records the uploaded video against the activity on the backend; a response code of "0"
     * counts as success and reloads the ranking through getActRank(mId).
     */
    private void doUpload(int id, int second, String url) {
        LogUtil.d(url);
        BusizTask.uploadActVideo(id, second, url)
                .subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY yy) {

                        // A null response or any code other than "0" shows the failure toast;
                        // request errors go to the base onError instead.
                        if (yy != null && "0".equals(yy.code)) {
                            CustomToast.longShow("上传成功");
                            getActRank(mId);
                        } else {
                            CustomToast.longShow("上传失败");
                        }
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

}
