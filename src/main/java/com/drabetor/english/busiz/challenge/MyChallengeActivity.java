/*
 * Shows the current student's submission for one challenge task and lets them resubmit it or share
 * it. onCreate reads the task id from the intent and fetches the submission detail. refreshView
 * then fills the thumbnail, status text and retry button to match the submission state. A
 * resubmission runs as a fixed chain: pick a video in UploadVideoDialog, receive its path in
 * onActivityResult, compress it, upload the file, then report the uploaded URL to the server in
 * doUpload. These steps share the submission id, video URL, state and picked path through fields,
 * and view updates from callbacks are posted with runOnUiThread.
 */
package com.drabetor.english.busiz.challenge;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.mitanix.g3.yuanyires.imagepicker.PictureUtil;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.adapter.HeaderCoverAdapter;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.dialog.LoadingDialog;
import com.drabetor.english.dialog.SetSharenameDialog;
import com.drabetor.english.dialog.UploadVideoDialog;
import com.drabetor.english.meta.resp.ChallengeDetail;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.WxShareUtils;
import com.drabetor.english.util.aliyun.AliyunFileUploaderUtils;
import com.drabetor.english.util.aliyun.CompressionCallback;
import com.drabetor.english.util.aliyun.FileCompressionUtil;
import com.drabetor.english.util.aliyun.UploaderCallback;

import java.util.List;

public class MyChallengeActivity extends WrapperCompatActivity {

    /**
     * Task id taken from the "cTaskId" extra, or 0 when the extra is absent. It keys the detail
     * query and is also sent with a resubmission.
     */
    private int mCTaskId;
    @BindView(R.id.video_thumb)
    ImageView mVideoThumb;
    @BindView(R.id.play_btn)
    ImageView mPlayBtn;
    @BindView(R.id.status)
    TextView mStatusTv;
    @BindView(R.id.retry)
    TextView mRetry;
    @BindView(R.id.head_layout)
    RelativeLayout mHeadLayout;
    @BindView(R.id.head_recyclerview)
    RecyclerView mHeadRecyclerView;
    @BindView(R.id.count)
    TextView mCount;
    @BindView(R.id.edit)
    ImageView mEdit;
    /**
     * Read by the play button at click time. refreshView sets it, and a successful resubmit
     * replaces it.
     */
    private String mVideoUrl;
    /**
     * Submission id from the detail response; doShare builds the share link from it.
     */
    private int mSubmitId;
    /**
     * Submission state. The values 0 and 2 make the retry button upload, and any other value makes
     * it share. It stays 0 until the detail arrives.
     */
    private int mStatus = 0;
    private UploadVideoDialog mUploadVideoDialog;
    /**
     * Path of the picked video. onActivityResult sets it, and the dialog's second option reads it
     * to start compression.
     */
    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mychallenge);
        ButterKnife.bind(this);

        mCTaskId = getIntent().getIntExtra("cTaskId", 0);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetSharenameDialog();
            }
        });

        // Only this request fills the screen. Until it returns, the views keep their layout
        // defaults and the play and retry buttons have no listeners.
        getSubmitInfo(mCTaskId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the submission fields first, because the listeners below read mVideoUrl and mStatus
     * when clicked, not when they are set.
     */
    private void refreshView(ChallengeDetail.ChallengeDetailItem item) {
        mSubmitId = item.submit.submitId;
        mVideoUrl = item.submit.videoUrl;
        mStatus = item.submit.state;
        // The cover URL is derived from the video URL with width 360. It is center-cropped, then
        // passed to GlideRoundTransform with 12 dp converted to pixels, and the placeholder shows
        // until loading ends.
        String videoCoverUrl = StringUtil.videoCoverUrlWithWidth(mVideoUrl, 360);
        GlideApp.with(this)
                .load(videoCoverUrl)
                .placeholder(R.drawable.default_video)
                .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(this, 12)))
                .into(mVideoThumb);

        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.externalPictureVideo(MyChallengeActivity.this, mVideoUrl);
            }
        });

        // State 0 shows the pending message and state 2 shows the message with the server remark;
        // both hide the supporter row. Any other state hides the status text and shows the
        // supporters instead.
        if (mStatus == 0) {
            mStatusTv.setText("作品审核中，请耐心等待...");
            mStatusTv.setTextColor(getResources().getColor(R.color.meta_text_secondary));
            mStatusTv.setBackgroundResource(R.drawable.bg_gray_rectangle3);
            mRetry.setText("重新上传");
            mRetry.setTextColor(getResources().getColor(R.color.colorAccent));
            mRetry.setBackgroundResource(R.drawable.button_accent_rever_bg_selector);
            mHeadLayout.setVisibility(View.GONE);
        } else if (mStatus == 2) { // 审核失败
            // The remark sits between the fixed prefix and the re-upload suffix. A null remark
            // appears as the text "null" through string concatenation.
            mStatusTv.setText("审核未通过，理由：" + item.submit.remark + ".请重新上传");
            mStatusTv.setTextColor(getResources().getColor(R.color.cFF4958));
            mStatusTv.setBackgroundResource(R.drawable.bg_pink_rectangle);
            mRetry.setText("重新上传");
            mRetry.setTextColor(getResources().getColor(R.color.white));
            mRetry.setBackgroundResource(R.drawable.button_accent_bg_selector);
            mHeadLayout.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the status text's space in the layout.
            mStatusTv.setVisibility(View.INVISIBLE);
            mRetry.setText("分享朋友圈，获得更多赞");
            mRetry.setTextColor(getResources().getColor(R.color.white));
            mRetry.setBackgroundResource(R.drawable.button_green_bg_selector);
            mHeadLayout.setVisibility(View.VISIBLE);

            HeaderCoverAdapter headerCoverAdapter = new HeaderCoverAdapter(this, item.avatars, item.weixinAvatars);
            // reverseLayout is true, so the first avatar is placed at the end side of the row;
            // stackFromEnd together with it fixes where the row is anchored.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
            layoutManager.setStackFromEnd(true);
            mHeadRecyclerView.setLayoutManager(layoutManager);
            mHeadRecyclerView.setAdapter(headerCoverAdapter);
            // For example, a supportCount of 5 is shown as 5 followed by the supporter suffix.
            mCount.setText(item.supportCount + " 人支持");
        }

        // The state is checked at click time, so the listener follows whatever refreshView last
        // stored in mStatus.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStatus == 0 || mStatus == 2) {
                    mUploadVideoDialog = new UploadVideoDialog();
                    mUploadVideoDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Option 0 opens the single-video picker, whose result returns through
                            // onActivityResult. Option 1 compresses the path picked earlier, so
                            // option 0 must have set mVideoPath first.
                            if (which == 0) {
                                PictureUtil.single(MyChallengeActivity.this, R.style.picture_minnie_style, PictureMimeType.ofVideo());
                            } else if (which == 1) {
                                mUploadVideoDialog.dismiss();
                                videoCompression(mVideoPath);
                            }
                        }
                    });
                    // The dialog is kept in mUploadVideoDialog so that onActivityResult can show
                    // the picked video in it.
                    mUploadVideoDialog.show(getSupportFragmentManager(), "auto");
                } else {
                    doShare();
                }
            }
        });

    }

    /**
     * Shows a horizontal progress dialog that cannot be cancelled, so the user stays on it while
     * compression runs; each outcome dismisses it.
     */
    private void videoCompression(String path) {
        ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在压缩...");
        pd.setCancelable(false);
        pd.show();

        // The callbacks post their view work with runOnUiThread, so they may arrive on any thread.
        // onProgress passes its value straight to setProgress, whose default range is 0 to 100.
        FileCompressionUtil.videoCompression(path, MyChallengeActivity.this, new CompressionCallback() {
            @Override
            public void onSuccess(long compressedSize, String compressedPath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });

                // Runs outside runOnUiThread, so uploadVideo must cope with being entered from the
                // callback's thread.
                uploadVideo(compressedPath);

            }

            // On a compression error nothing is uploaded. The dialog closes and a message is shown.
            @Override
            public void onError(String errorMag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(MyChallengeActivity.this, "视频压缩失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setProgress(progress);
                    }
                });
            }
        });
    }

    /**
     * Uploads the file into the "student/challenge/" folder as mp4, shows the upload progress in a
     * loading dialog, and on success hands the returned URL to doUpload.
     */
    private void uploadVideo(String filePath) {
        final LoadingDialog dialog = LoadingDialog.getInstance();
        // The dialog is shown on the main thread because this method is entered from the
        // compression callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show(getSupportFragmentManager(), "upload");
                dialog.setCancelable(true);
                // Cancelling only closes the dialog. Nothing here stops the upload, so its success
                // callback can still submit the URL.
                dialog.setmCancelListener(new LoadingDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });

            }
        });

        Log.d("阿里云上传进度", "阿里云开始上传");
        AliyunFileUploaderUtils.uploadVideo("student/challenge/", filePath, "mp4", new UploaderCallback() {
            @Override
            public void onProgress(final Integer progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setProgress(progress);
                        Log.d("阿里云上传进度", "阿里云progress: " + String.valueOf(progress));
                    }
                });
            }

            @Override
            public void onSuccess(final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Log.d("阿里云上传成功", "onSuccess: " + url);
                        // doUpload runs only after the file is stored, so the server receives the
                        // final URL. After an upload error nothing is submitted.
                        doUpload(url);
                    }
                });
            }

            @Override
            public void onError(String errorMag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getContext(), "视频上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


    }

    /**
     * Submits the uploaded URL for task mCTaskId with the fixed arguments 1, 0, 0. Only a non-null
     * response with code "0" changes the screen: it restores the pending styling and reloads the
     * cover from the new URL. Any other response leaves the screen as it was.
     */
    private void doUpload(final String url) {
        BusizTask.submitChallengeItem(mCTaskId, url, 1, 0, 0).
                subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY response) {
                        if (response != null && "0".equals(response.code)) {
                            mStatusTv.setText("作品审核中，请耐心等待...");
                            mStatusTv.setTextColor(getResources().getColor(R.color.meta_text_secondary));
                            mStatusTv.setBackgroundResource(R.drawable.bg_gray_rectangle3);
                            mRetry.setText("重新上传");
                            mRetry.setTextColor(getResources().getColor(R.color.colorAccent));
                            mRetry.setBackgroundResource(R.drawable.button_accent_rever_bg_selector);

                            // Replaces mVideoUrl so the play button plays the new video.
                            mVideoUrl = url;
                            String videoCoverUrl = StringUtil.videoCoverUrlWithWidth(url, 360);
                            GlideApp.with(MyChallengeActivity.this)
                                    .load(videoCoverUrl)
                                    .placeholder(R.drawable.default_video)
                                    .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(MyChallengeActivity.this, 12)))
                                    .into(mVideoThumb);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result with data for the picker's request code. A cancelled
        // pick leaves mVideoPath and the dialog unchanged.
        if (requestCode == PictureUtil.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // When several items come back, mVideoPath ends with the last one's path, and the
            // dialog image is set for each item in turn.
            for (LocalMedia media : selectList) {
                mVideoPath = media.getPath();
                mUploadVideoDialog.setImg(media.getPath());
            }
        }
    }

    /**
     * A null item is ignored, so the screen stays in its layout state.
     */
    private void getSubmitInfo(int cTaskId) {
        BusizTask.getMySubmitDetail(cTaskId)
                .subscribe(new NetSubscriber<ChallengeDetail.ChallengeDetailItem>() {
                    @Override
                    public void onNext(ChallengeDetail.ChallengeDetailItem item) {
                        if (item != null) {
                            refreshView(item);
                        }
                    }
                });
    }

    /**
     * Prefills the dialog with the share name, or with the nickname when the share name is empty.
     * Both buttons only dismiss it.
     */
    private void showSetSharenameDialog() {
        Student student = SSession.getInstance().getStudent();
        SetSharenameDialog setSharenameDialog = SetSharenameDialog.getInstance("设置分享昵称", com.mitanix.g3.framework.util.StringUtil.isEmpty(student.sharename) ? student.nickname : student.sharename);
        setSharenameDialog.setOnClickListener(new OnClickListenerImpl() {

            @Override
            public void onPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        setSharenameDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Uses the same fallback as the dialog: with an empty share name and the nickname X, the title
     * asks people to support X. The link carries mSubmitId as its submitId query value, so
     * refreshView must have run first.
     */
    private void doShare() {
        Student student = SSession.getInstance().getStudent();
        String sharer = com.mitanix.g3.framework.util.StringUtil.isEmpty(student.sharename) ? student.nickname : student.sharename;
        WxShareUtils.shareWeb(this, WxShareUtils.WX_APP_ID, "http://api.share.example/wx/home/single/?submitId=" + mSubmitId, "快来支持" + sharer + "的作品吧！", "乐学");

    }

}
