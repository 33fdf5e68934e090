/*
 * Drives one homework task's chat screen. The task arrives in the launching intent, and its full
 * detail is then fetched from the server. Once that detail arrives, the task id becomes the
 * conversation tag, and the task is handed to the embedded conversation fragment. Text, emoji,
 * voice, image and video input is not sent here: it is posted as EventBus events carrying that tag
 * for the fragment to handle. Incoming EventBus events switch the bottom area between the reply
 * bar and a score panel, and they also drive homework submission, redo and upload bookkeeping.
 */
package com.drabetor.english.busiz.homework;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.event.LCIMMessageEditTextEvent;
import cn.leancloud.chatkit.utils.LCIMPathUtils;
import cn.leancloud.chatkit.utils.LCIMSoftInputUtils;
import cn.leancloud.chatkit.view.LCIMRecordButton;
import cn.leancloud.meta.TaskMessageData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.framework.util.FileUtil;
import com.mitanix.g3.widget.CheckUtil;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.mitanix.g3.yuanyires.imagepicker.PictureUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.drabetor.english.R;
import com.drabetor.english.SApplication;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.home.MessageEvent;
import com.drabetor.english.chat.LCIMConversationFragment;
import com.drabetor.english.dialog.LoadingDialog;
import com.drabetor.english.dialog.RedoDialog;
import com.drabetor.english.emotion.EmojiconUtil;
import com.drabetor.english.emotion.EmotionBottomFragment;
import com.drabetor.english.emotion.EmotionInputDetector;
import com.drabetor.english.emotion.OnEmojiconBackspaceClickedListener;
import com.drabetor.english.emotion.OnEmojiconClickedListener;
import com.drabetor.english.event.HideInputEvent;
import com.drabetor.english.event.SubmitEvent;
import com.drabetor.english.event.UploadSuccessEvent;
import com.drabetor.english.meta.req.CommitHomeworkReq;
import com.drabetor.english.meta.req.RedoHomeworkReq;
import com.drabetor.english.meta.req.UploadModifyTimeReq;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.util.PermissionUtil;
import com.drabetor.english.util.StringUtil;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class TaskConversationAty extends BaseToolBarActivity implements OnEmojiconClickedListener,
        OnEmojiconBackspaceClickedListener, EmotionInputDetector.OnLayoutListener {

    /**
     * Found in the layout only after the homework detail loads, so handlers that use it before
     * then have nothing to call.
     */
    protected LCIMConversationFragment conversationFragment;
    @BindView(R.id.keybord_btn)
    ImageView keybordBtn;
    @BindView(R.id.voice_btn)
    ImageView voiceBtn;
    @BindView(R.id.edit_text)
    EmojiconEditText editText;
    @BindView(R.id.emotion_button)
    ImageView emotionButton;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    @BindView(R.id.photo_btn)
    Button photoBtn;
    @BindView(R.id.video_btn)
    Button videoBtn;
    @BindView(R.id.title)
    TextView title;
    /***********重做***********/
    private boolean hasRedo = true;


    @BindView(R.id.record_btn)
    LCIMRecordButton recordBtn;
    @BindView(R.id.redo_btn)
    SuperButton redoBtn;
    @BindView(R.id.emotion_layout)
    FrameLayout emotionLayout;
    @BindView(R.id.fl_emogi)
    FrameLayout flEmogi;
    @BindView(R.id.ll_send_action)
    LinearLayout llSendAction;
    @BindView(R.id.score_rb)
    RatingBar scoreRb;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    View root;
    /**
     * Built in replaceEmogi before the detail request starts, so showInputLayout and the back
     * handler can rely on it.
     */
    private EmotionInputDetector mDetector;
    private EmotionBottomFragment expressionShowFragment;
    private final int MIN_INTERVAL_SEND_MESSAGE = 1000;

    /**
     * Indexed directly by the score in showInputLayout; for example, score 3 gives the background
     * 0xff0098fe.
     */
    int[] scoreColor = new int[]{0xff606060, 0xff28c4b7, 0xff00ce00, 0xff0098fe, 0xffffc600, 0xffff4858, 0xffb248ff};
    String[] scoreText = new String[]{"0颗星", "Pass!", "Good job!", "Very nice!", "Great!", "Perfect!", "Very hard working!"};
    private static final int PICK_IMAGES_REQUEST = 1;
    private static final int PICK_VIDEO_REQUEST = 2;
    /**
     * Holds the homework task id once setTag runs; until then it is -1, so outgoing events carry
     * -1 and incoming typed messages are dropped unless their taskId is also -1.
     */
    private int conversationId = -1;
    /**
     * Comes from the intent and is copied onto the fetched task; it decides whether the reply bar
     * or the score panel shows first.
     */
    private boolean isFinished = false;

    /**
     * Null until the detail request succeeds; the score, redo, submit and upload paths all read
     * it.
     */
    HomeworkTask homeworkTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homework_conversation_aty);
        ButterKnife.bind(this);
        hideToolBar();
        root = findViewById(R.id.root);
        Intent intent = getIntent();
        // Only the id and teacher of this parcel are used here and for marking read; everything
        // else comes from the fresh server copy.
        final HomeworkTask item = intent.getParcelableExtra("item");
        if (item.correctTeacher != null)
            title.setText(item.correctTeacher.nickname);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read after the title is set, but it must be set before the detail callback, which uses
        // it to choose the first layout.
        isFinished = getIntent().getBooleanExtra("isFinished", false);
        // Must run before getHomeworkDetail, because the detail callback calls showInputLayout,
        // which touches mDetector.
        replaceEmogi();
        getHomeworkDetail(item.id);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnSend.setVisibility(View.VISIBLE);
                    btnAdd.setVisibility(View.GONE);
                } else {
                    btnSend.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initRecordBtn();
        emotionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showEditLayout(false);
                return false;
            }
        });
        btnAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showEditLayout(false);
                return false;
            }
        });
        // Posted before this activity registers, so this activity itself never receives it.
        EventBus.getDefault().post(new MessageEvent());
        EventBus.getDefault().register(this);
        setMessageRead(item);
    }

    /**
     * The result arrives asynchronously; getConversation must run before showInputLayout so the
     * task is tagged and given to the fragment first. On error only the default handling runs, and
     * the screen keeps its initial layout.
     */
    private void getHomeworkDetail(int homeworkTaskId) {
        BusizTask.getHomeworkDetail(homeworkTaskId).subscribe(new NetSubscriber<HomeworkTask>() {
            @Override
            public void onNext(HomeworkTask item) {
                homeworkTask = item;
                getConversation();
                showInputLayout(!isFinished);
            }

            @Override
            protected void onError(String code, String message) {
                super.onError(code, message);

            }
        });
    }

    /**
     * Puts the event's text into the field, puts the cursor at its end and opens the soft
     * keyboard.
     */
    public void onEvent(LCIMMessageEditTextEvent event) {
        editText.setText(event.message);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        LCIMSoftInputUtils.showSoftInput(getContext(), editText);
    }

    public void onEvent(HideInputEvent event) {
        // EventBus onEvent handlers run on the posting thread, so view changes are moved to the UI
        // thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                homeworkTask.isFinished = true;
                conversationFragment.updateHomeworkTask(homeworkTask);
                // Uses the score carried by the event rather than the task's stored score.
                showInputLayout(false, event.getScore());
            }
        });

    }

    public void onEvent(final LCIMIMTypeMessageEvent messageEvent) {
        // Only messages for this task are handled; others are ignored.
        if (conversationId == messageEvent.message.taskId) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean status = false;
                    int mScore = 1;
                    // Only type 1 messages are inspected. A parsed score of -1 or higher closes
                    // the reply bar and shows the score panel with that score. A missing key
                    // throws on unboxing and falls into the catch. Other types keep the input
                    // visible with score 1.
                    if (messageEvent.message.type == 1) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(messageEvent.message.attributes);
                            int score = jsonObject.getInteger("score");
                            status = score > -1;
                            mScore = score;
                        } catch (Exception e) {
                            // no valid score: keep the input layout open
                        }
                    }
                    showInputLayout(!status, mScore);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);

    }

    private void getConversation() {
        conversationFragment = (LCIMConversationFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_chat);
        // The task id doubles as the conversation tag stamped on every outgoing event.
        setTag(homeworkTask.id);
        homeworkTask.isFinished = isFinished;
        conversationFragment.setHomeworkTask(homeworkTask);
    }

    /**
     * When hiding input it asks the detector to close any open panel. It then shows exactly one of
     * the reply bar and the score panel. On the score panel, a score of 0 hides the stars, while
     * for example 4 shows four stars on the colour at index 4. The redo button is hidden when the
     * task's isRedo is 0.
     */
    private void showInputLayout(boolean isShow, int score) {
        if (!isShow)
            mDetector.interceptBackPress();
        View inputParent = findViewById(R.id.reply_parent);
        View scoreParent = findViewById(R.id.score_parent);
        inputParent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        scoreParent.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (!isShow) {
            if (score != 0) {
                scoreRb.setVisibility(View.VISIBLE);
                scoreRb.setNumStars(score);
            } else {
                scoreRb.setVisibility(View.GONE);
            }
            scoreTv.setText(homeworkTask.content);

            scoreParent.setBackgroundColor(scoreColor[score]);
            if (homeworkTask.isRedo == 0)
                redoBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the score stored on the fetched task.
     */
    private void showInputLayout(boolean isShow) {
        showInputLayout(isShow, homeworkTask.score);
    }

    /**
     * Opens the upload dialog; the url it reports through its save callback is what gets
     * submitted.
     */
    public void submitDialog(String url) {
        showEditLayout(false);
        LoadingDialog.getInstance().setOnSaveCallBack(new LoadingDialog.OnSaveCallBack() {
            @Override
            public void done(String imgUrl) {
                submit(imgUrl);
            }
        }).setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show(getSupportFragmentManager(), "upload");
    }

    public void submit(String url) {
        // An empty url stops here with a toast, and nothing is sent.
        if (StringUtil.isStringEmpty(url)) {
            SApplication.getsInstance().showtoast("异常，文件url为空");
            return;
        }
        CommitHomeworkReq req = new CommitHomeworkReq();
        req.id = homeworkTask.id;
        // Anything whose MIME family is not image, including unknown types, is sent as a video
        // url.
        if ("image".equals(FileUtil.getMIMETypeFriendlyName(url))) {
            req.imageUrl = url;
        } else {
            req.videoUrl = url;
        }
        BusizTask.commitHomework(req).subscribe(new NetSubscriber<ResponseYY>() {
            @Override
            public void onNext(ResponseYY item) {
                // Success only closes panels and the keyboard; the score panel comes later through
                // HideInputEvent or a scored message.
                hideInputLayout();
            }
        });
    }

    /**
     * Confirming first closes the dialog, then asks the server to reset the task; the local redo
     * happens only after the server answers.
     */
    private void redoDailog() {
        final RedoDialog dialog = RedoDialog.getInstance();
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RedoHomeworkReq req = new RedoHomeworkReq();
                req.id = homeworkTask.id;
                BusizTask.redoHomework(req).subscribe(new NetSubscriber<ResponseYY>() {
                    @Override
                    public void onNext(ResponseYY item) {
                        redo();
                    }
                });
            }
        });
        dialog.setmDisMissListener(new RedoDialog.OnDisMissListener() {
            @Override
            public void onDisMissClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "redo");
    }

    /**
     * Reopens the reply bar, marks that a redo happened, and posts a fixed text message into this
     * task's conversation.
     */
    private void redo() {
        showInputLayout(true);
        hasRedo = true;
        EventBus.getDefault().post(new LCIMInputBottomBarTextEvent(
                3, "为了\uf901多的星星\u2f7d奋斗", getTag()));
    }


    @Override
    public void onBackPressed() {
        // If the detector reports it handled the press, the activity stays open. Otherwise
        // RESULT_OK is set when a redo happened before closing.
        if (mDetector.interceptBackPress())
            return;
        if (hasRedo)
            setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void replaceEmogi() {
        // Wires the emotion panel, root, content area, edit field, emoji button and add button
        // into one detector, which the rest of the class uses to close panels.
        mDetector = EmotionInputDetector.with(this)
                .setEmotionView(findViewById(R.id.emotion_layout))
                .bindToRootView(root)
                .bindToContent(findViewById(R.id.content_parent))
                .bindToEditText((EditText) findViewById(R.id.edit_text))
                .bindToEmotionButton(findViewById(R.id.emotion_button))
                .bindToToggleButton(findViewById(R.id.btn_add), null)
                .build();

        // The panel starts on the emoji grid with the send-action row hidden; btn_add reverses
        // this.
        llSendAction.setVisibility(View.GONE);
        flEmogi.setVisibility(View.VISIBLE);
        // Guarded so the emoji fragment is added only once per instance.
        if (expressionShowFragment == null) {
            expressionShowFragment = new EmotionBottomFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, expressionShowFragment).commit();
        }

    }

    @OnClick({R.id.video_btn, R.id.btn_send, R.id.photo_btn, R.id.voice_btn, R.id.keybord_btn, R.id.btn_add, R.id.redo_btn, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_btn:
                clickCamera();
                break;
            case R.id.photo_btn:
                clickPicture();
                break;
            case R.id.voice_btn:
                // Recording starts only when checkPermissions returns true for the microphone,
                // under request code 1002.
                if (PermissionUtil.checkPermissions(TaskConversationAty.this, 1002, Manifest.permission.RECORD_AUDIO)) {
                    clickAudio();
                }
                break;
            case R.id.keybord_btn:
                showEditLayout(true);
                break;
            case R.id.btn_add:
                llSendAction.setVisibility(View.VISIBLE);
                flEmogi.setVisibility(View.GONE);
                break;
            case R.id.redo_btn:
                redoDailog();
                break;
            case R.id.btn_send:
                sendText();
                break;
            case R.id.submit_btn:
                // Opens a single-pick gallery for any media type; the choice returns under request
                // code 3000 and goes to submitDialog.
                PictureSelector.create(this).openGallery(PictureMimeType.ofAll()).selectionMode(1).forResult(3000);
                break;
            default:
                break;
        }
    }

    private void clickPicture() {
        // Both storage permissions must pass under request code 1000 before the picker opens; the
        // image picker allows multiple selection.
        if (PermissionUtil.checkPermissions(TaskConversationAty.this, 1000, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionUtil.checkPermissions(TaskConversationAty.this, 1000, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {

            PictureUtil.getSingleSelector(this, PictureMimeType.ofImage())///全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_minnie_style)
                    .enableCrop(false)
                    .previewImage(true)
                    .selectionMode(2); // multiple selection
            PictureUtil.forResult(this);
        }
    }

    private void clickCamera() {
        // Same storage check as clickPicture under request code 1001, but for one compressed video
        // at quality 80.
        if (PermissionUtil.checkPermissions(TaskConversationAty.this, 1001, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionUtil.checkPermissions(TaskConversationAty.this, 1001, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {

            PictureUtil.getSingleSelector(this, PictureMimeType.ofVideo())///全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .compress(true)
                    .cropCompressQuality(80)
                    .theme(R.style.picture_minnie_style)
                    .enableCrop(false) // 是否裁剪 true or false
                    .previewImage(true)
                    .selectionMode(1); // single selection
            PictureUtil.forResult(this);
        }
    }

    private void clickAudio() {
        showAudioLayout();
    }

    private void initRecordBtn() {
        // Each recording gets a file path based on the current time.
        recordBtn.setSavePath(LCIMPathUtils.getRecordPathByCurrentTime(getContext()));
        recordBtn.setRecordEventListener(new LCIMRecordButton.RecordEventListener() {
            @Override
            public void onFinishedRecord(String audioPath, int recordTime) {
                // A zero-length recording posts nothing and keeps its path. A real one is posted
                // with type 4, and the path is then renewed so the file just handed off is not
                // overwritten.
                if (recordTime > 0) {
                    EventBus.getDefault().post(new
                            LCIMInputBottomBarRecordEvent(4, audioPath, recordTime, 0, null, null, null, null, null, getTag()));

                    // 重置下次录音路径
                    recordBtn.setSavePath(LCIMPathUtils.getRecordPathByCurrentTime(getContext()));
                }
            }

            @Override
            public void onStartRecord() {
            }


        });
    }

    /**
     * Restores text mode with the voice button and the edit field shown. Only when requestFocus is
     * true does it also focus the field and raise the keyboard.
     */
    private void showEditLayout(boolean requestFocus) {
        voiceBtn.setVisibility(View.VISIBLE);
        keybordBtn.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        recordBtn.setVisibility(View.GONE);
        if (requestFocus) {
            editText.requestFocus();
            LCIMSoftInputUtils.showSoftInput(getContext(), editText);
        }
    }

    /**
     * Audio mode is the mirror of text mode. It also hides the keyboard and closes any open emoji
     * or action panel.
     */
    private void showAudioLayout() {
        voiceBtn.setVisibility(View.GONE);
        keybordBtn.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        recordBtn.setVisibility(View.VISIBLE);
        LCIMSoftInputUtils.hideSoftInput(getContext(), editText);
        mDetector.interceptBackPress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PictureUtil.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : localMedia) {
                    // Each picked item is sent by type: images with code 10, videos with code 9;
                    // any other type is skipped.
                    if (media.getMimeType() == PictureMimeType.ofImage()) {
                        sendImage(media.getPath());
                    } else if (media.getMimeType() == PictureMimeType.ofVideo()) {
                        Log.e("localMediapath", "onActivityResult 获取到的文件路径是：" + media.getPath());
                        sendVideo(media.getPath());
                    }
                }
            }
        } else if (requestCode == PICK_VIDEO_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                SApplication.getsInstance().showtoast("视频选择成功");
                Uri uri = data.getData();
                String videoPath = getRealPathFromURI(uri);
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(this, uri);
                String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long timeInmillisec = Long.parseLong(time);
                try { retr.release(); } catch (java.io.IOException ignored) { }
                // The task's limit is in seconds, and 0 or anything over 300 is capped at 300. For
                // example, a limit of 90 rejects a 95000 ms clip with a toast showing 1 minute 30
                // seconds; a limit of 0 allows up to 300000 ms.
                int duration=homeworkTask.homework.limitTimes;
                if (duration == 0 || duration > 300)
                    duration = 300;
                // duration is in seconds, the video length in milliseconds
                if (timeInmillisec > duration * 1000L) {
                    SApplication.getsInstance().showtoast("视频长度不能超过" + duration / 60 + "分" + duration % 60 + "秒");
                    return;
                }
                sendVideo(videoPath);
                Log.d("Video Path", videoPath);
            } else {
                SApplication.getsInstance().showtoast("视频选择失败");
            }
        } else if (requestCode == 3000 && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used.
            submitDialog(localMedia.get(0).getPath());
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the media DATA column. It returns null when
     * the query gives no cursor or no rows, and the cursor is closed on every path.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    private void sendImage(String imagePath) {
        EventBus.getDefault().post(
                new LCIMInputBottomBarTextEvent(10, imagePath, getTag()));
    }

    private void sendVideo(String videoPath) {
        EventBus.getDefault().post(
                new LCIMInputBottomBarTextEvent(9, videoPath, getTag()));
    }


    private void sendText() {
        String message = editText.getText().toString();
        // Only text that CheckUtil accepts as non-empty is cleared from the field and posted with
        // code 3.
        if (!CheckUtil.isEmpty(message, "消息不能为空")) {
            editText.setText("");
            EventBus.getDefault().post(
                    new LCIMInputBottomBarTextEvent(3, message, getTag()));
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconUtil.input(editText, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconUtil.backspace(editText);
    }

    /**
     * Keeps the latest message in view whenever the input area opens.
     */
    @Override
    public void onInputShow() {
        conversationFragment.scrollToBottom();
    }


    /**
     * Closes any detector panel and the keyboard without changing which layout is shown.
     */
    public void hideInputLayout() {
        mDetector.interceptBackPress();
        hideKeyboard();
    }

    /**************
     * 上传成功发送eventBus
     **************/
    public void onEvent(UploadSuccessEvent mEvent) {
        updateModifiedTime();
    }

    public void onEvent(SubmitEvent mEvent) {
        submit(mEvent.getUrl());
    }

    /**
     * The preference keeps only one task id, prefixed with a space. The server is called unless
     * that stored value matches this task. On success this task's id overwrites the stored one, so
     * switching tasks makes the next upload report again.
     */
    private void updateModifiedTime() {
        final SharedPreferences preferences = getSharedPreferences("modifiedTimeSp", MODE_PRIVATE);
        String homeworkIds = preferences.getString("homeWorkIds", "");
        if (homeworkIds == null || !homeworkIds.equals(" " + homeworkTask.id)) {
            UploadModifyTimeReq req = new UploadModifyTimeReq();
            req.id = homeworkTask.id;
            BusizTask.updateModifiedTime(req).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                protected void onError(String code, String message) {
                    super.onError(code, message);
                }

                @Override
                public void onNext(ResponseYY item) {
                    preferences.edit().putString("homeWorkIds", " " + homeworkTask.id).commit();
                }
            });
        }

        // The notification sound plays after every upload, whether or not the server call was
        // made; any exception is printed and ignored.
        try {
            defaultMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the device's default notification ringtone once.
     */
    public void defaultMediaPlayer() throws Exception {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone rt = RingtoneManager.getRingtone(this, soundUri);
        rt.play();
    }

    private int getTag() {
        return conversationId;
    }

    private void setTag(int conversationId) {
        this.conversationId = conversationId;
    }


    /**
     * Reports the task as read only when a student is logged in, the task has a message addressed
     * to that student, and its unread field is 0. The response itself is ignored.
     */
    private void setMessageRead(final HomeworkTask item) {
        Student student = SSession.getInstance().getStudent();
        TaskMessageData taskMessage = item.taskMessage;
        if (student != null && taskMessage != null && taskMessage.toUser != null && taskMessage.unread == 0 && (taskMessage.toUser.id == student.id)) {
            BusizTask.setMessageRead(item.id).subscribe(new NetSubscriber<ResponseYY>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                }

                @Override
                public void onError(String code, String message) {
                    super.onError(code, message);
                }

                @Override
                public void onNext(ResponseYY item) {

                }
            });
        }
    }
}
