/*
 * Replays a reference recording over a background picture with a seconds countdown on the start
 * button, without recording anything. Each tap restarts playback through the shared
 * LCIMAudioHelper and replaces any running countdown timer with a new one. The helper's finish
 * callback resets the button label, and onDestroy stops playback and the timer.
 */
package com.drabetor.english.busiz.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.leancloud.chatkit.utils.LCIMAudioHelper;

import com.mitanix.g3.widget.wrap.WrapperCompatActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;
import com.drabetor.english.util.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class FollowSpeakReplayActivity extends WrapperCompatActivity {
    private String mAudioUrl;
    private String mImageUrl;
    private ImageView mClose;
    private ImageView mBg;
    private TextView mStart;
    private int mCountDownTime;
    /**
     * Created up front so the first tap has a timer to cancel; each tap replaces it.
     */
    private Timer mCountDownTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followspeak_replay);
        mAudioUrl = getIntent().getStringExtra("audiourl");
        mImageUrl = getIntent().getStringExtra("imageurl");
        mClose = findViewById(R.id.close);
        mBg = findViewById(R.id.bg);
        mStart = findViewById(R.id.start);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowSpeakReplayActivity.this.finish();
            }
        });

        GlideApp.with(this).load(mImageUrl).into(mBg);

        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCIMAudioHelper.getInstance().removeFinishCallback();
                LCIMAudioHelper.getInstance().playAudio(mAudioUrl);
                LCIMAudioHelper.getInstance().addFinishCallback(mCallback);
                // Whole seconds of the helper's audio duration; for example, 12400 ms gives 12.
                mCountDownTime = LCIMAudioHelper.getInstance().getAudioDuration() / 1000 ;
                // 停止上一次点击启动的倒计时
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                mCountDownTimer = new Timer();
                mCountDownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        FollowSpeakReplayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCountDownTime >= 0) {
                                    mStart.setText(TimeUtils.secToTime(mCountDownTime));
                                    mCountDownTime--;
                                } else if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                    mCountDownTimer = null;
                                }
                            }
                        });
                    }
                }, 0, 1000);

            }
        });

    }

    /**
     * Only the finish event matters here, so onPlay is left empty.
     */
    private LCIMAudioHelper.AudioFinishCallback mCallback = new LCIMAudioHelper.AudioFinishCallback() {
        @Override
        public void onPlay() {

        }

        @Override
        public void onFinish() {
            mStart.setText("开始播放");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback and the countdown are stopped so neither outlives the activity.
        LCIMAudioHelper.getInstance().removeFinishCallback();
        LCIMAudioHelper.getInstance().stopPlayer();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        this.finish();
    }
}
