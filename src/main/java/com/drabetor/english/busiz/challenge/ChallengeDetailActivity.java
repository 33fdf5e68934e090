/*
 * Shows one challenge task: its title, remaining time, star rewards by popularity rank, a
 * horizontal strip of task materials and a vertical list of submitted entries, and lets the
 * student join by uploading a video. The task item arrives in the launching intent and is kept in
 * a static field, so the static nested binders can read the same task when their rows are tapped.
 * getDetail fetches the entries and the joined flag, which decides what the join button does.
 * Joining runs in a fixed chain: pick a video, compress it, upload the file, then submit the
 * returned URL, with each async callback moved back onto the UI thread before it touches views.
 */
package com.drabetor.english.busiz.challenge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.SystemManage;
import com.mitanix.g3.widget.Rview.AbsHolderBinder;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.mitanix.g3.yuanyires.imagepicker.PictureUtil;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.drabetor.english.R;
import com.drabetor.english.activity.PictureShowActivity;
import com.drabetor.english.adapter.ChallengeItemAdapter;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.busiz.glide.GlideRoundTransform;
import com.drabetor.english.busiz.homework.DictionaryActivity;
import com.drabetor.english.busiz.homework.TaskHeaderAdapter;
import com.drabetor.english.dialog.LoadingDialog;
import com.drabetor.english.dialog.UploadVideoDialog;
import com.drabetor.english.event.RefreshEvent;
import com.drabetor.english.meta.resp.ChallengeAward;
import com.drabetor.english.meta.resp.ChallengeDetail;
import com.drabetor.english.meta.resp.ChallengeTaskList;
import com.drabetor.english.meta.resp.HomeworkItem;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.StringUtil;
import com.drabetor.english.util.aliyun.AliyunFileUploaderUtils;
import com.drabetor.english.util.aliyun.CompressionCallback;
import com.drabetor.english.util.aliyun.FileCompressionUtil;
import com.drabetor.english.util.aliyun.UploaderCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

public class ChallengeDetailActivity extends WrapperCompatActivity {

    /**
     * Set in onCreate from the intent; static so that ItemTextAdapter and ItemImageAdapter, which
     * have no reference to the activity, can read cTask from their click handlers.
     */
    private static ChallengeTaskList.ChallengeTaskItem mItem;
    /**
     * Replaced wholesale by each successful detail response that carries a list; the entry adapter
     * is then pointed at the new list.
     */
    private static List<ChallengeDetail.ChallengeDetailItem> mDetailItems =new ArrayList<>();
    @BindView(R.id.task_recyclerview)
    RecyclerView mTaskRecylerview;
    @BindView(R.id.challengeItem_recyclerview)
    RecyclerView mChallengeItemRecyclerview;


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.star_reward_1)
    TextView mStarReward1;
    @BindView(R.id.star_reward_1_layout)
    LinearLayout mStarReward1Layout;
    @BindView(R.id.star_reward_1_title)
    TextView mStarReward1Title;
    @BindView(R.id.star_reward_2)
    TextView mStarReward2;
    @BindView(R.id.star_reward_2_layout)
    LinearLayout mStarReward2Layout;
    @BindView(R.id.star_reward_2_title)
    TextView mStarReward2Title;
    @BindView(R.id.star_reward_3)
    TextView mStarReward3;
    @BindView(R.id.star_reward_3_layout)
    LinearLayout mStarReward3Layout;
    @BindView(R.id.star_reward_3_title)
    TextView mStarReward3Title;
    @BindView(R.id.star_reward_4)
    TextView mStarReward4;
    @BindView(R.id.star_reward_4_layout)
    LinearLayout mStarReward4Layout;
    @BindView(R.id.student_count)
    TextView mStudentCount;
    @BindView(R.id.thumb_count)
    TextView mThumbCount;
    @BindView(R.id.join)
    TextView mJoin;

    /**
     * Chooses the join button's action: true opens the student's own entries, false opens the
     * upload dialog. Set from the server's joinFlag and set to true after a successful submit.
     */
    private boolean mbJoined=false;
    private MultiTypeAdapter mTaskAdapter;
    private MultiTypeAdapter mDetailItemAdapter;
    private UploadVideoDialog mUploadVideoDialog;
    /**
     * Path of the video last chosen in the picker; read when the upload dialog's confirm button is
     * pressed.
     */
    private String mVideoPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challengedetail);
        // Views must be bound before initView runs, since initView writes to every bound field.
        ButterKnife.bind(this);
        // Registered so RefreshEvent posts reach onEvent; onDestroy unregisters it to keep the bus
        // from holding this activity after it is gone.
        EventBus.getDefault().register(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must come before initView and getDetail, as both read mItem.cTask.
        mItem=getIntent().getParcelableExtra("challengeitem");
        initView();
        getDetail();

    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fills the header from mItem, hides reward rows that carry no stars, and wires both lists and
     * the join button. Expects mItem and mItem.cTask to be set.
     */
    private void initView(){
        mTitle.setText(mItem.cTask.title);
        mDesc.setText(mItem.cTask.content);
        // Whole days are shown only above 24 hours, using integer division: hours 50 gives "2 天",
        // hours 24 gives "24 小时".
        if(mItem.hours>24){
            mTime.setText("剩余 "+mItem.hours/24+" 天");
        }else{
            mTime.setText("剩余 "+mItem.hours+" 小时");
        }
        mStudentCount.setText(mItem.studentCount+" 人");
        mThumbCount.setText(mItem.supportCount+" 人");

        //-------- 星星奖励 ---------
        if(mItem.cTask.award!=null){
            ChallengeAward award=mItem.cTask.award;
            mStarReward1.setText(""+award.firstStar);
            mStarReward2.setText(""+award.secondStar);
            mStarReward3.setText(""+award.thirdStar);
            mStarReward4.setText(""+award.comStar);
            // The fourth reward row has no rank range; it is hidden only when its star count is
            // zero.
            if(award.comStar==0){
                mStarReward4Layout.setVisibility(View.GONE);
            }
            //--------- 名次范围 --------
            //第3名
            if(award.thirdStar==0||award.thirdRank==null){
                mStarReward3Layout.setVisibility(View.GONE);
            }else{
                if(award.thirdRank.size()==1){
                    mStarReward3Title.setText("人气榜第"+String.valueOf(award.thirdRank.get(0))+"名");
                }else{
                    mStarReward3Title.setText("人气榜"+String.valueOf(award.thirdRank.get(0))+"-"+String.valueOf(award.thirdRank.get(award.thirdRank.size()-1))+"名");
                }
            }
            //第2名
            if(award.secondStar==0||award.secondRank==null){
                mStarReward2Layout.setVisibility(View.GONE);
            }else{
                if(award.secondRank.size()==1){
                    mStarReward2Title.setText("人气榜第"+String.valueOf(award.secondRank.get(0))+"名");
                }else{
                    mStarReward2Title.setText("人气榜"+String.valueOf(award.secondRank.get(0))+"-"+String.valueOf(award.secondRank.get(award.secondRank.size()-1))+"名");
                }
            }
            //第1名
            if(award.firstStar==0||award.firstRank==null){
                mStarReward1Layout.setVisibility(View.GONE);
            }else{
                if(award.firstRank.size()==1){
                    mStarReward1Title.setText("人气榜第"+String.valueOf(award.firstRank.get(0))+"名");
                }else{
                    mStarReward1Title.setText("人气榜"+String.valueOf(award.firstRank.get(0))+"-"+String.valueOf(award.firstRank.get(award.firstRank.size()-1))+"名");
                }
            }
        }

        mTaskAdapter = new MultiTypeAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTaskRecylerview.setLayoutManager(manager);
        // The linker returns an index into the four binders passed to to(), in that order: "image"
        // picks ItemImageAdapter, "video" ItemVideoAdapter, "audio" ItemAudioAdapter, and any
        // other type, including null, falls to ItemTextAdapter.
        mTaskAdapter
                .register(HomeworkItem.class)
                .to(new ItemImageAdapter(), new ItemVideoAdapter(), new ItemAudioAdapter(), new ItemTextAdapter())
                .withLinker(new Linker<HomeworkItem>() {
                    @Override
                    public int index(int position, HomeworkItem homeworkItem) {
                        if ("image".equals(homeworkItem.type)) {
                            return 0;
                        } else if ("video".equals(homeworkItem.type)) {
                            return 1;
                        } else if ("audio".equals(homeworkItem.type)) {
                            return 2;
                        }else {
                            return 3;
                        }
                    }
                });
        mTaskRecylerview.setAdapter(mTaskAdapter);

        //------ set decoration -----------
        mTaskRecylerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, this.getResources().getColor(R.color.white)));
        if(mItem.cTask.readItem!=null){
            //文本类型词典增加“开始任务入口”
            if (mItem.cTask.taskType==2){
                HomeworkItem head = new HomeworkItem();
                head.type = "word";
                head.text = "开始任务";
                mItem.cTask.readItem.add(head);
            }
            mTaskAdapter.setItems(mItem.cTask.readItem);
            mTaskAdapter.notifyDataSetChanged();
        }else{
            mTaskRecylerview.setVisibility(View.GONE);
        }

        mDetailItemAdapter = new MultiTypeAdapter( );
        // A tap on an entry, reported by ChallengeItemAdapter's listener, raises the local
        // mySupportCount by one and refetches the detail so the list shows the server's current
        // state.
        mDetailItemAdapter.register(ChallengeDetail.ChallengeDetailItem.class,new ChallengeItemAdapter().setOnClickListener(new AbsHolderBinder.OnClickListener() {
            @Override
            public void onClick(Object data, int Position) {
                mItem.mySupportCount = mItem.mySupportCount + 1;
                getDetail();
            }
        }));

        mChallengeItemRecyclerview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SystemManage.dip2px(this, 12), this.getResources().getColor(R.color.colorBg)));
        LinearLayoutManager managerTask = new LinearLayoutManager(this);
        managerTask.setOrientation(LinearLayoutManager.VERTICAL);
        mChallengeItemRecyclerview.setLayoutManager(managerTask);
        mChallengeItemRecyclerview.setAdapter(mDetailItemAdapter);
        mChallengeItemRecyclerview.setNestedScrollingEnabled(false);
        // Type 2 tasks never show the join button, whatever joinable says; other types show it
        // only when joinable is true.
        if (mItem.cTask.taskType==2){//文本类型
            mJoin.setVisibility(View.GONE);
        }else {
            if (mItem.joinable) {//参加
                mJoin.setVisibility(View.VISIBLE);
            } else {
                mJoin.setVisibility(View.GONE);
            }
        }
        // The listener reads mbJoined at tap time, so it follows whatever getDetail or doUpload
        // last set.
        mJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mbJoined){//跳转“我的作品”
                    Intent intent = new Intent();
                    intent.setClass(ChallengeDetailActivity.this, MyChallengeActivity.class);
                    intent.putExtra("cTaskId", mItem.cTask.ctaskId);
                    startActivity(intent);
                }else {
                    //上传视频
                    mUploadVideoDialog = new UploadVideoDialog();
                    mUploadVideoDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Button 0 opens the picker for one video, whose result lands in
                            // onActivityResult and is shown in this dialog; button 1 closes the
                            // dialog and starts compression of mVideoPath, the path picked last.
                            if (which == 0) {
                                PictureUtil.single(ChallengeDetailActivity.this, R.style.picture_minnie_style, PictureMimeType.ofVideo());
                            } else if (which == 1) {
                                mUploadVideoDialog.dismiss();
                                videoCompression(mVideoPath);
                            }
                        }
                    });
                    mUploadVideoDialog.show(getSupportFragmentManager(), "auto");
                }

            }
        });
    }

    private void getDetail(){

        // Asks the server for this task's entries; 99 and 1 are passed through as given. A null
        // response leaves the screen unchanged. A response without a list only resets the button
        // to the join state and keeps the entries already shown; otherwise the entries are
        // replaced and the button follows joinFlag, green "我的作品" when joined and the accent "我要参加"
        // when not.
        BusizTask.getChallengeDetail(mItem.cTask.ctaskId,99,1).subscribe(new NetSubscriber<ChallengeDetail>() {
            @Override
            public void onNext(ChallengeDetail challengeDetail) {
                if(challengeDetail==null){
                    return;
                }
                if(challengeDetail.getList()==null){
                    mbJoined=false;
                    mJoin.setText("我要参加");
                    mJoin.setBackgroundResource(R.drawable.button_accent_bg_selector);
                }else{
                    mDetailItems = challengeDetail.getList();
                    mDetailItemAdapter.setItems(mDetailItems);
                    mDetailItemAdapter.notifyDataSetChanged();
                    mbJoined=challengeDetail.joinFlag;
                    if(mbJoined){
                        mJoin.setText("我的作品");
                        mJoin.setBackgroundResource(R.drawable.button_green_bg_selector);
                    }else{
                        mJoin.setText("我要参加");
                        mJoin.setBackgroundResource(R.drawable.button_accent_bg_selector);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from PictureUtil's chooser request is handled; any other
        // request code or a cancelled pick leaves mVideoPath as it was.
        if (requestCode == PictureUtil.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // Every returned item overwrites the path and the dialog preview, so with several
                // items the last one wins; the picker is opened in single mode, so one is
                // expected.
                for (LocalMedia media : result) {
                    mVideoPath = media.getPath();
                    // Assumes the upload dialog opened the picker and is still held in
                    // mUploadVideoDialog.
                    mUploadVideoDialog.setImg(media.getPath());
                }
            }
        }
    }

    /**
     * Shows a horizontal progress dialog that cannot be dismissed by the user, then compresses the
     * video at path. The compression callbacks are each posted through runOnUiThread before
     * touching the dialog. Success closes the dialog and passes the compressed file's path to
     * uploadVideo; failure closes it and shows a toast, ending the chain.
     */
    private void videoCompression(String path) {
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在压缩...");
        pd.setCancelable(false);
        pd.show();
        FileCompressionUtil.videoCompression(path, this, new CompressionCallback() {
            @Override
            public void onSuccess(long size, String filePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        uploadVideo(filePath);
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(ChallengeDetailActivity.this, "视频压缩失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress values go straight to the dialog, whose range is left at the
                        // ProgressDialog default.
                        pd.setProgress(progress);
                    }
                });
            }
        });
    }

    /**
     * Shows a cancelable loading dialog and uploads the file under the "student/challenge/" folder
     * with an "mp4" extension. The dialog is shown via runOnUiThread so this method can be called
     * from any thread. The cancel listener only dismisses the dialog and does nothing to the
     * upload call. On success the returned file URL goes to doUpload; on error a toast ends the
     * chain.
     */
    private void uploadVideo(String path) {
        final LoadingDialog dialog = LoadingDialog.getInstance();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show(getSupportFragmentManager(), "upload");
                dialog.setCancelable(true);
                dialog.setmCancelListener(new LoadingDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
            }
        });
        AliyunFileUploaderUtils.uploadVideo("student/challenge/", path, "mp4", new UploaderCallback() {
            @Override
            public void onProgress(final Integer currentProgress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each upload progress value is forwarded to the dialog and logged.
                        dialog.setProgress(currentProgress);
                        Log.d("阿里云上传进度", "阿里云progress: " + String.valueOf(currentProgress));
                    }
                });
            }

            @Override
            public void onSuccess(final String fileUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Log.d("阿里云上传成功", "onSuccess: " + fileUrl);
                        doUpload(fileUrl);
                    }
                });
            }

            @Override
            public void onError(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getContext(),"视频上传失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Registers the uploaded file URL as this student's entry for the task; 1, 0 and 0 are passed
     * through as given. Only a non-null response with code "0" counts as success: the button
     * switches to the joined state and the student's entries screen opens for this task. Any other
     * code or a null response changes nothing on screen.
     */
    private void doUpload(String fileUrl) {
        BusizTask.submitChallengeItem(mItem.cTask.ctaskId,fileUrl,1,0,0).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY responseYY) {
                if (responseYY!=null){
                    if("0".equals(responseYY.code)){
                        mbJoined=true;
                        mJoin.setText("我的作品");
                        mJoin.setBackgroundResource(R.drawable.button_green_bg_selector);

                        Intent intent = new Intent();
                        intent.setClass(ChallengeDetailActivity.this, MyChallengeActivity.class);
                        intent.putExtra("cTaskId", mItem.cTask.ctaskId);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Called by EventBus for each posted RefreshEvent, since the activity registered in onCreate;
     * it just reloads the detail.
     */
    public void onEvent(RefreshEvent event) {
        getDetail();
    }

    /**
     * Row for the dictionary entry, and for any material whose type is not image, video or audio.
     * It binds no item data; a tap opens DictionaryActivity with the task's extItem list as
     * "words", challengeFrag set to true and the task id, all read from the static mItem. The cast
     * assumes extItem is an ArrayList of Parcelable items.
     */
    public static class ItemTextAdapter extends ItemViewBinder<HomeworkItem, TaskHeaderAdapter.WorkItemHolder> {

        @NonNull
        @Override
        protected TaskHeaderAdapter.WorkItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View root = inflater.inflate(R.layout.homework_conversation_header_text_item, parent, false);
            return new TaskHeaderAdapter.WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(@NonNull TaskHeaderAdapter.WorkItemHolder holder, @NonNull HomeworkItem item) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Context context = view.getContext();
                    Intent intent = new Intent();
                    intent.setClass(context, DictionaryActivity.class);
                    intent.putParcelableArrayListExtra("words", (ArrayList<? extends Parcelable>) mItem.cTask.extItem);
                    intent.putExtra("challengeFrag",true);
                    intent.putExtra("challengeTaskId",mItem.cTask.ctaskId);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Image material row: loads a 200-wide thumbnail, centre-cropped with 12dp rounded corners,
     * and labels the row by its position from one.
     */
    public static class ItemImageAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {

        @NonNull
        @Override
        protected WorkItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View root = inflater.inflate(R.layout.homework_conversation_header_image_item, parent, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(@NonNull final WorkItemHolder holder, @NonNull HomeworkItem item) {
            final Context context = holder.itemView.getContext();
            String url = StringUtil.imageUrlWithWidth(item.imageUrl, 200);
            GlideApp.with(context)
                    .load(url)
                    .placeholder(R.drawable.default_video)
                    .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 12)))
                    .into(holder.urlIv);
            holder.urlIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    List<String> imgs = new ArrayList<>();
                    int index = 0;
                    int position = 0;
                    // Collects every image URL in readItem and counts the images that sit before
                    // this row, which gives this image's index among the images. For readItem
                    // [video, image, image, audio] and a tap on position 2, the image at position
                    // 1 raises index to 1, and imgs holds both URLs, so the viewer opens on the
                    // second image.
                    for (HomeworkItem tmpItem : mItem.cTask.readItem) {
                        if ("image".equals(tmpItem.type)) {
                            if (position < holder.getAdapterPosition()) {
                                index++;
                            }
                            imgs.add(tmpItem.imageUrl);
                        }
                        position++;
                    }
                    if (imgs.size() > 0) {
                        Intent intent = new Intent(context, PictureShowActivity.class);
                        intent.putStringArrayListExtra("picList", (ArrayList<String>) imgs);
                        intent.putExtra("index", index);
                        context.startActivity(intent);
                    }
                }
            });
            // The label counts all materials, not just images: the third item in the strip is
            // "材料3" whatever its type.
            holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
        }
    }

    /**
     * Video material row: shows a 360-wide cover derived from the video URL and, on tap, plays
     * that video through VideoPlayActivity.
     */
    public static class ItemVideoAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {

        @NonNull
        @Override
        protected WorkItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View root = inflater.inflate(R.layout.homework_conversation_header_video_item, parent, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(@NonNull WorkItemHolder holder, @NonNull HomeworkItem item) {
            final Context context = holder.itemView.getContext();
            String url = StringUtil.videoCoverUrlWithWidth(item.videoUrl, 360);
            GlideApp.with(context)
                    .load(url)
                    .placeholder(R.drawable.default_video)
                    .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 12)))
                    .into(holder.urlIv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayActivity.externalPictureVideo(view.getContext(), item.videoUrl);
                }
            });
            holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
        }
    }

    /**
     * Audio material row: shows the cover image when one is given, or else the text view; on tap
     * it plays the audio with its cover through VideoPlayActivity.
     */
    public static class ItemAudioAdapter extends ItemViewBinder<HomeworkItem, WorkItemHolder> {

        @NonNull
        @Override
        protected WorkItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            View root = inflater.inflate(R.layout.homework_conversation_header_audio_item, parent, false);
            return new WorkItemHolder(root);
        }

        @Override
        protected void onBindViewHolder(@NonNull WorkItemHolder holder, @NonNull HomeworkItem item) {
            final Context context = holder.itemView.getContext();

            // INVISIBLE rather than GONE keeps both views' space in the layout, so rows with and
            // without a cover keep the same size.
            if (com.mitanix.g3.framework.util.StringUtil.isEmpty(item.audioCoverUrl)) {
                holder.urlIv.setVisibility(View.INVISIBLE);
                holder.mp3Tv.setVisibility(View.VISIBLE);
            } else {
                holder.urlIv.setVisibility(View.VISIBLE);
                holder.mp3Tv.setVisibility(View.INVISIBLE);
                GlideApp.with(context)
                        .load(item.audioCoverUrl)
                        .transforms(new CenterCrop(), new GlideRoundTransform(SystemManage.dip2px(context, 12)))
                        .into(holder.urlIv);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoPlayActivity.externalAudio(view.getContext(), item.audioUrl, item.audioCoverUrl);
                }
            });
            holder.nameTv.setText("材料" + (holder.getAdapterPosition() + 1));
        }
    }

    /**
     * Holder shared by the image, video and audio rows; each of their three layouts is looked up
     * by the same ids. mp3Tv is used only by the audio row.
     */
    public static class WorkItemHolder extends RecyclerView.ViewHolder {

        public ImageView urlIv;
        public TextView nameTv, mp3Tv;

        public WorkItemHolder(View itemView) {
            super(itemView);
            urlIv = itemView.findViewById(R.id.file_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            mp3Tv = itemView.findViewById(R.id.text_tv);
        }
    }



}
