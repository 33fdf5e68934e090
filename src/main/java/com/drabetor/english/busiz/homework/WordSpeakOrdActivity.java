/*
 * Records the microphone while stepping through a list of items on a Handler timer, logging the
 * elapsed second at each step, and after stopping asks whether to submit the recording or start
 * again. Subclasses change the layout, title, item source, how an item is shown and how the result
 * event is built. start, the two runnables and stop share mItems, mShown, mTimes and mr; after a
 * successful start, stopRecord releases the recorder.
 */
package com.drabetor.english.busiz.homework;

import android.Manifest;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.WordItem;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;
import cn.leancloud.chatkit.utils.LCIMPathUtils;

import com.mitanix.g3.widget.dialog.OnClickListenerImpl;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.dialog.ConfirmExitDialog;
import com.drabetor.english.meta.resp.HomeworkItem;
import com.drabetor.english.util.PermissionUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单词记忆: shows displayCount words (shuffled when isRandom is 1) one every interval seconds while
 * the microphone records, stops after the last word, at limitTime seconds or on the user's tap,
 * then offers to hand the recording to the task conversation (conversationId) with the shown items
 * and the second at which each one was left (recognitionTimes, read by the replay screens).
 */
public class WordSpeakOrdActivity extends BaseToolBarActivity {
    /**
     * Request code handed to PermissionUtil when asking for the microphone.
     */
    private static final int REQUEST_RECORD_PERMISSION = 1007;
    private final Handler mHandler = new Handler();
    private List<Parcelable> mItems;
    private final ArrayList<Integer> mTimes = new ArrayList<>();
    /**
     * Protected so a subclass's recordEvent can pass the interval and conversation id on.
     */
    protected int mInterval, mConversation;
    private int mLimitTime, mShown;
    private long mStartTime;
    private MediaRecorder mr;
    private String mAudioPath;
    private TextView mStart;
    private View mRecording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        setTitle(typeName());
        mInterval = getIntent().getIntExtra("interval", 2);
        // A missing, zero or negative interval falls back to 2 seconds.
        if (mInterval <= 0) mInterval = 2;
        // 0 means no time limit; mLimit is posted only when this is positive.
        mLimitTime = getIntent().getIntExtra("limitTime", 0);
        mConversation = getIntent().getIntExtra("conversationId", 0);
        mItems = new ArrayList<>(loadItems());
        // Shuffling comes before trimming, so displayCount picks a random subset, e.g. 10 words
        // with displayCount 4 shows 4 random words.
        if (getIntent().getIntExtra("isRandom", 0) == 1) Collections.shuffle(mItems);
        int count = getIntent().getIntExtra("displayCount", 0);
        // A count of 0, or one not below the size, keeps every item.
        if (count > 0 && count < mItems.size()) mItems = mItems.subList(0, count);
        mRecording = findViewById(R.id.recording);
        mStart = findViewById(R.id.start);
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button starts and stops: with a recorder running it stops; otherwise it
                // starts only when there are items and the audio permission check passes.
                if (mr != null) stop();
                else if (!mItems.isEmpty() && PermissionUtil.checkPermissions(WordSpeakOrdActivity.this,
                        REQUEST_RECORD_PERMISSION, Manifest.permission.RECORD_AUDIO)) start();
            }
        });
    }

    protected int layoutId() {
        return R.layout.word_speak_ord_aty;
    }

    protected String typeName() {
        return "单词记忆";
    }

    /** The task's words; when none came, those of its first other item. */
    protected List<? extends Parcelable> loadItems() {
        List<WordItem> words = getIntent().getParcelableArrayListExtra("words");
        List<HomeworkItem> others = getIntent().getParcelableArrayListExtra("otherItems");
        if ((words == null || words.isEmpty()) && others != null && !others.isEmpty()) words = others.get(0).words;
        return words == null ? new ArrayList<WordItem>() : words;
    }

    protected void show(Parcelable item) {
        ((TextView) findViewById(R.id.text)).setText(((WordItem) item).english);
    }

    protected LCIMInputBottomBarRecordEvent recordEvent(String path, int duration, List shown, ArrayList<Integer> times) {
        return new LCIMInputBottomBarRecordEvent(4, path, duration, mInterval, typeName(), shown, null, null, times, mConversation);
    }

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Each tick first logs the second at which the previous item was left. With interval 2
            // and three items: item 0 at 0 s, at 2 s log 2 and show item 1, at 4 s log 4 and show
            // item 2, at 6 s log 6 and stop, which adds nothing since mTimes already holds mShown
            // (3) entries.
            mTimes.add(elapsedSeconds());
            if (mShown < mItems.size()) {
                show(mItems.get(mShown++));
                mHandler.postDelayed(this, mInterval * 1000L);
            } else {
                stop();
            }
        }
    };

    private final Runnable mLimit = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    private void start() {
        // Stops any playback so it does not run during the recording.
        LCIMAudioHelper.getInstance().stopPlayer();
        mAudioPath = LCIMPathUtils.getRecordPathByCurrentTime(this);
        mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setOutputFile(mAudioPath);
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            e.printStackTrace();
            mr.release();
            mr = null;
            return;
        }
        mRecording.setVisibility(View.VISIBLE);
        mStart.setText("完成");
        // uptimeMillis is the base for elapsedSeconds and is the same clock the Handler's delays
        // use.
        mStartTime = SystemClock.uptimeMillis();
        // Clearing here also resets the log when the user picks redo.
        mTimes.clear();
        mShown = 1;
        show(mItems.get(0));
        mHandler.postDelayed(mNext, mInterval * 1000L);
        if (mLimitTime > 0) mHandler.postDelayed(mLimit, mLimitTime * 1000L);
    }

    private int elapsedSeconds() {
        // Rounds to the nearest second, e.g. 2.4 s gives 2 and 2.6 s gives 3.
        return Math.round((SystemClock.uptimeMillis() - mStartTime) / 1000f);
    }

    /** Ends the recording; the item on screen is closed at this second, then submit or redo. */
    private void stop() {
        // Returns early when no recorder is running, so a second stop shows no second dialog.
        if (!stopRecord()) return;
        // A manual stop leaves the item on screen without a time; e.g. stopped at 3 s with mTimes
        // [2] and mShown 2, this adds 3.
        if (mTimes.size() < mShown) mTimes.add(elapsedSeconds());
        // At least 1, so an immediate stop still reports a positive duration.
        final int duration = Math.max(1, elapsedSeconds());
        mStart.setText("开始");
        ConfirmExitDialog dialog = ConfirmExitDialog.getInstance("是否提交作业？", "重新来过", "立即提交");
        dialog.setOnClickListener(new OnClickListenerImpl() {
            @Override
            public void onPositiveClick(DialogInterface d) {
                // Copies are posted so the event does not share the activity's lists.
                EventBus.getDefault().post(recordEvent(mAudioPath, duration,
                        new ArrayList<>(mItems.subList(0, mShown)), new ArrayList<>(mTimes)));
                finish();
            }

            @Override
            public void onNegativeClick(DialogInterface d) {
                // Redo starts a new recording to a new path; the earlier file is not deleted here.
                start();
            }
        });
        dialog.show(getSupportFragmentManager(), "speakord");
    }

    private boolean stopRecord() {
        // Pending ticks and the limit are removed even when no recorder is running.
        mHandler.removeCallbacks(mNext);
        mHandler.removeCallbacks(mLimit);
        if (mr == null) return false;
        try {
            // MediaRecorder.stop can throw, for example when stopped too soon after start; it is
            // caught so release still runs.
            mr.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mr.release();
        mr = null;
        mRecording.setVisibility(View.GONE);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the recorder and timers if the activity closes mid-recording.
        stopRecord();
        super.onDestroy();
    }
}
