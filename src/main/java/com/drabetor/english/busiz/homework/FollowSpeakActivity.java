/*
 * Runs one read-along exercise: it shows a picture, plays a reference recording while recording
 * the microphone, and offers to submit the take. A tap on the start button begins playback through
 * the shared LCIMAudioHelper and starts a MediaRecorder. The helper's play callback starts a
 * per-second countdown on the button. Its finish callback stops the recorder, plays a praise sound
 * and opens a confirm dialog. Confirming posts the recorded file path, the reference duration and
 * the conversation id on the EventBus and closes the screen; declining plays and records again.
 */
package com.drabetor.english.busiz.homework;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;
import cn.leancloud.chatkit.utils.LCIMPathUtils;

import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.dialog.ConfirmExitDialog;
import com.drabetor.english.util.PermissionUtil;
import com.drabetor.english.util.TimeUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class FollowSpeakActivity extends WrapperCompatActivity {

    /**
     * Request code passed to the permission check for the microphone.
     */
    private static final int REQUEST_RECORD_PERMISSION = 1006;
    /**
     * Non-null only between startRecord and stopRecord. startRecord returns early while it is set,
     * so only one recorder exists at a time.
     */
    private MediaRecorder mr = null;
    private String mAudioUrl;
    private String mImageUrl;
    private ImageView mClose;
    private ImageView mBg;
    private ImageView mRecording;
    private TextView mStart;
    /**
     * Seconds left on the button countdown, decremented once per timer tick on the UI thread.
     */
    private int mCountDownTime;
    /**
     * Null when no countdown runs. startCountDown schedules a new timer only in that case, and the
     * tick that passes zero cancels the timer and clears this field.
     */
    private Timer mCountDownTimer;
    /**
     * Absolute path of the latest recording file. Each startRecord overwrites it, so after a retry
     * only the newest take is submitted.
     */
    private String mAudioPath = null;
    private int mDuration;
    /**
     * Conversation id from the launching intent, or 0 when the extra is absent.
     */
    private int mConversation;
    /**
     * Set on the first start tap and never cleared, so later taps do nothing; retries go through
     * the dialog instead.
     */
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 录音权限检查
        if (!PermissionUtil.checkPermissions(this,
                REQUEST_RECORD_PERMISSION, Manifest.permission.RECORD_AUDIO)) {
            // finish only schedules closing, so the setup below still runs in this call when the
            // permission check returns false.
            finish();
        }

        setContentView(R.layout.activity_followspeak);
        ButterKnife.bind(this);
        mAudioUrl = getIntent().getStringExtra("audiourl");
        mImageUrl = getIntent().getStringExtra("imageurl");
        mConversation = getIntent().getIntExtra("conversationId",0);
        mClose = findViewById(R.id.close);
        mRecording = findViewById(R.id.recording);
        mBg = findViewById(R.id.bg);
        mStart = findViewById(R.id.start);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GlideApp.with(this).load(mImageUrl).into(mBg);
        GlideApp.with(this).load(R.drawable.recording).into(mRecording);

        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isClick){
                    mStart.setBackgroundColor(Color.parseColor("#0098FE"));
                    LCIMAudioHelper.getInstance().removeFinishCallback();
                    // The reference plays at 0.2 volume on both channels while the recorder
                    // captures the microphone.
                    LCIMAudioHelper.getInstance().getMediaPlayer().setVolume(0.2f,0.2f);
                    LCIMAudioHelper.getInstance().playAudio(mAudioUrl);
                    // The callback is detached before playAudio and attached after it, so
                    // mCallback is the one registered for this playback.
                    LCIMAudioHelper.getInstance().addFinishCallback(mCallback);
                    startRecord(); //开始录音
                    isClick = true;
                }
            }
        });

    }

    /**
     * Drives the exercise from playback events: onPlay starts the countdown, and onFinish ends
     * recording and asks whether to submit.
     */
    private LCIMAudioHelper.AudioFinishCallback mCallback = new LCIMAudioHelper.AudioFinishCallback() {
        @Override
        public void onPlay() {
            startCountDown();
        }

        @Override
        public void onFinish() {
            stopRecord();
            // A new short player is created on every finish and releases itself when the praise
            // sound completes.
            MediaPlayer mp = MediaPlayer.create(FollowSpeakActivity.this, R.raw.goodjob);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
            showConfirmExitDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback, recording and the countdown. stopRecord does nothing if no recorder is
        // active.
        LCIMAudioHelper.getInstance().removeFinishCallback();
        LCIMAudioHelper.getInstance().stopPlayer();
        stopRecord();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        this.finish();
    }

    /**
     * Creates a file named by the current time and records AAC audio from the microphone into it.
     * MediaRecorder requires this order: source, format, encoder, output file, then prepare and
     * start. An IOException from createNewFile or prepare is only printed.
     */
    private void startRecord() {
        if (mr != null) {
            return;
        }
        String dir = LCIMPathUtils.getRecordPathByCurrentTime(getContext());
        File file = new File(dir);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mr = new MediaRecorder();
        // 设置音频源与音频格式
        //从麦克风采集声音数据
        mr.setAudioSource(MediaRecorder.AudioSource.MIC);
        mr.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 设置输出文件地址
        mr.setOutputFile(file.getAbsolutePath());
        // Stored before prepare, so the path is set even if recording fails to start.
        mAudioPath = file.getAbsolutePath();
        try {
            mr.prepare();
            mr.start();  //开始录音
            // The indicator appears only after start returns without an exception.
            mRecording.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when mr is null, so both onFinish and onDestroy can call it. MediaRecorder.stop
     * throws if nothing valid was recorded; the catch still releases the recorder and clears mr.
     */
    private void stopRecord() {
        if (mr != null) {
            try {
                mr.stop();  //停止录音
                mr.release();
                mr = null;
            } catch (Exception e) {
                mr.release();
                mr = null;
            }
            mRecording.setVisibility(View.GONE);
        }
    }

    private void startCountDown(){
        // Converts the helper's duration from milliseconds to whole seconds; for example, 7500 ms
        // gives 7.
        mCountDownTime = LCIMAudioHelper.getInstance().getAudioDuration() / 1000;
        if (mCountDownTimer == null){
            mCountDownTimer = new Timer();
            // The first tick runs at once and the rest follow every 1000 ms. With 7, the button
            // shows 7 down to 0 over eight ticks, and the ninth tick cancels the timer and shows
            // the finished label.
            mCountDownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer ticks run off the UI thread, so the text change and the counter update
                    // are posted to the UI thread.
                    FollowSpeakActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCountDownTime >= 0) {
                                mStart.setText(TimeUtils.secToTime(mCountDownTime));
                                mCountDownTime--;
                            } else {
                                if (mCountDownTimer != null){
                                    mCountDownTimer.cancel();
                                    mCountDownTimer = null;
                                }
                                mStart.setText("完成");
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    private void showConfirmExitDialog() {
        ConfirmExitDialog instance = ConfirmExitDialog.getInstance("是否提交作业？", "重新来过",
                "立即提交");
        instance.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // The duration comes from the helper's audio in milliseconds and is sent as whole
                // seconds.
                mDuration = LCIMAudioHelper.getInstance().getAudioDuration();
                EventBus.getDefault().post(
                        new LCIMInputBottomBarRecordEvent(4,mAudioPath, mDuration / 1000,
                                0,"跟读",null, null, null, null,mConversation));
                FollowSpeakActivity.this.finish();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                // Retrying detaches and reattaches the callback, replays the reference and records
                // into a new file, to which mAudioPath then points.
                LCIMAudioHelper.getInstance().removeFinishCallback();
                LCIMAudioHelper.getInstance().playAudio(mAudioUrl);
                LCIMAudioHelper.getInstance().addFinishCallback(mCallback);
                startRecord(); //开始录音
            }
        });
        instance.show(getSupportFragmentManager(), "followspeak");
    }
}
