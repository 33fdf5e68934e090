/*
 * Replays a recorded audio clip and shows, in one auto-sized text view, the word that matches the
 * current playback time. The play button toggles the shared MediaPlayer between pause and start.
 * Each start launches a polling thread that, every 100 ms, sends the position to mHandler (which
 * moves the seek bar) and posts mUpdateWords (which picks the word). The player loads its source
 * on the first start only, and mPrepared makes later presses resume it. Words are matched by the
 * per-word times in recogTimes when that list is non-empty, otherwise by a fixed number of seconds
 * per word.
 */
package com.drabetor.english.busiz.homework;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.TextViewCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.leancloud.chatkit.event.WordItem;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;

import java.io.IOException;
import java.util.List;

public class WordSpeakReplayActivity extends BaseToolBarActivity {

    private TextView mText;
    private SeekBar mSeekbar;
    private String mAudioUrl;
    private ImageView mPlay, mPrev, mNext;
    private MediaPlayer mMediaPlayer;
    private TextView mTextToast;
    private float mMaxWidth;
    private List<WordItem> mWords;
    /**
     * Per-word times in whole seconds, compared against position / 1000; entry i closes the span
     * in which word i is shown, so it needs at least as many entries as mWords.
     */
    private List<Integer> mRecogTimes;
    /**
     * Seconds each word is shown when recogTimes is empty.
     */
    private int mInterval;
    /**
     * The current polling thread, kept so that a later start can interrupt it.
     */
    private Thread mThread;
    /**
     * Stays false until prepare() succeeds once, and is never reset, so after completion a press
     * calls start() again instead of reloading.
     */
    private boolean mPrepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordspeak_replay);
        butterknife.ButterKnife.bind(this);
        setTitle("单词记忆");
        mAudioUrl = getIntent().getStringExtra("audiourl");
        mText = (TextView) findViewById(R.id.text);
        // Uniform auto-size between 20 and 80 sp in steps of 2 lets long words shrink to fit the
        // view.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(mText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mText,
                20, 80, 2, TypedValue.COMPLEX_UNIT_SP);
        mSeekbar = (SeekBar) findViewById(R.id.seekbar);
        mPlay = (ImageView) findViewById(R.id.play);
        mPrev = (ImageView) findViewById(R.id.prev);
        mNext = (ImageView) findViewById(R.id.next);
        mTextToast = (TextView) findViewById(R.id.toast);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mMaxWidth = dm.widthPixels;
        mWords = getIntent().getParcelableArrayListExtra("words");
        mRecogTimes = getIntent().getIntegerArrayListExtra("recogTimes");
        mInterval = getIntent().getIntExtra("interval", 2);
        // A zero interval would make position / mInterval throw ArithmeticException, so it falls
        // back to the same 2 seconds as the default.
        if (mInterval == 0) {
            mInterval = 2;
        }
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only hides the controls; the poller keeps looping but sends nothing
                // while isPlaying() is false.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    mPlay.setImageResource(R.drawable.btn_replay);
                    mTextToast.setVisibility(View.INVISIBLE);
                    mPrev.setVisibility(View.INVISIBLE);
                    mNext.setVisibility(View.INVISIBLE);
                } else {
                    mPlay.setImageResource(R.drawable.btn_replay_pause);
                    mTextToast.setVisibility(View.VISIBLE);
                    mPrev.setVisibility(View.VISIBLE);
                    mNext.setVisibility(View.VISIBLE);
                    // Polls the player to keep the seek bar and the shown word in step
                    if (mThread != null) {
                        // Interrupting the old poller makes its sleep throw InterruptedException
                        // and return, so only one thread posts updates.
                        mThread.interrupt();
                    }
                    mThread = new Thread(new Runnable() {
                        public void run() {
                            // The loop ends once onDestroy has set the field to null.
                            while (mMediaPlayer != null) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    return;
                                }
                                boolean playing = false;
                                if (mMediaPlayer != null) {
                                    try {
                                        // isPlaying() throws IllegalStateException on a released
                                        // player, which also ends the thread.
                                        playing = mMediaPlayer.isPlaying();
                                    } catch (IllegalStateException e) {
                                        return;
                                    }
                                }
                                if (mMediaPlayer != null && playing) {
                                    int position = mMediaPlayer.getCurrentPosition();
                                    // The millisecond position travels as the message's what value
                                    // and is applied to the seek bar on the main thread.
                                    mHandler.sendEmptyMessage(position);
                                    mUiHandler.post(mUpdateWords);
                                }
                            }
                        }
                    });
                    mThread.start();
                    try {
                        if (mPrepared) {
                            mMediaPlayer.start();
                            return;
                        }
                        // reset() puts the player back in the idle state that setDataSource
                        // requires; prepare() is synchronous and blocks until the URL is loaded.
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mAudioUrl);
                        mMediaPlayer.prepare();
                        mPrepared = true;
                        // The maximum is the duration in milliseconds, the same unit as
                        // getCurrentPosition, so progress values map straight to seek positions.
                        mSeekbar.setMax(mMediaPlayer.getDuration());
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mMediaPlayer) {
                                mPlay.setImageResource(R.drawable.btn_replay);
                                mTextToast.setVisibility(View.INVISIBLE);
                                mPrev.setVisibility(View.INVISIBLE);
                                mNext.setVisibility(View.INVISIBLE);
                            }
                        });
                        mMediaPlayer.start();
                    } catch (IOException e) {
                        mPlay.setImageResource(R.drawable.btn_replay);
                        mTextToast.setVisibility(View.INVISIBLE);
                        mPrev.setVisibility(View.INVISIBLE);
                        mNext.setVisibility(View.INVISIBLE);
                        Toast.makeText(WordSpeakReplayActivity.this, "音频加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    // Goes back 5 seconds, clamped at the start: at 3200 ms the result is -1800,
                    // so it seeks to 0.
                    int position = mMediaPlayer.getCurrentPosition() - 5000;
                    if (position > 0) {
                        mSeekbar.setProgress(position);
                        mMediaPlayer.seekTo(position);
                    } else {
                        mSeekbar.setProgress(0);
                        mMediaPlayer.seekTo(0);
                    }
                }
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    int position = mMediaPlayer.getCurrentPosition() + 5000;
                    // Goes forward 5 seconds only if that stays inside the clip: with a 60000 ms
                    // clip, a press at 57000 ms gives 62000 and is ignored.
                    if (position < mMediaPlayer.getDuration()) {
                        mSeekbar.setProgress(position);
                        mMediaPlayer.seekTo(position);
                    }
                }
            }
        });
        mMediaPlayer = new MediaPlayer();
        // The word list must be non-empty; its first word is shown before any playback.
        reSizeTextView(mWords.get(0).english);
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                // Only drags by the user seek, so the poller's own setProgress calls do not feed
                // back into the player.
                if (fromUser) {
                    mMediaPlayer.seekTo(progress);
                    // While playing, mUpdateWords keeps the word current, so this path handles
                    // only a paused or stopped player.
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                        int position = progress / 1000;
                        if (mRecogTimes.size() > 0) {
                            if (position < mRecogTimes.get(0)) {
                                reSizeTextView(mWords.get(0).english);
                            }
                            // Word i is shown when the second lies strictly between times i-1 and
                            // i: with times [3, 7, 12], second 5 shows word 1, while second 7
                            // matches nothing and the previous word stays.
                            for (int i = 1; i < mWords.size(); i++) {
                                int time = mRecogTimes.get(i);
                                int lastTime = mRecogTimes.get(i - 1);
                                if (position < time && position > lastTime) {
                                    reSizeTextView(mWords.get(i).english);
                                }
                            }
                        } else {
                            // For example, with an interval of 2, second 5 gives index 2; indexes
                            // past the end of the list leave the text unchanged.
                            int index = position / mInterval;
                            if (index >= 0 && index < mWords.size()) {
                                reSizeTextView(mWords.get(index).english);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the player only if it is playing, then resets and releases it, and nulls it so the
        // polling loop and the click handlers see no player.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Only sets the text; the sizing comes from the auto-size setup in onCreate.
     */
    private void reSizeTextView(String text) {
        mText.setText(text);
    }

    /**
     * Created as a field on the main thread, so its messages are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mSeekbar.setProgress(msg.what);
        }
    };
    final Handler mUiHandler = new Handler();
    /**
     * The same matching as the seek listener, but it reads the live position and runs only while
     * audio is playing.
     */
    final Runnable mUpdateWords = new Runnable() {

        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                int position = mMediaPlayer.getCurrentPosition() / 1000;
                if (mRecogTimes.size() > 0) {
                    if (position < mRecogTimes.get(0)) {
                        reSizeTextView(mWords.get(0).english);
                    }
                    for (int i = 1; i < mWords.size(); i++) {
                        int time = mRecogTimes.get(i);
                        int lastTime = mRecogTimes.get(i - 1);
                        if (position < time && position > lastTime) {
                            reSizeTextView(mWords.get(i).english);
                        }
                    }
                } else {
                    int index = position / mInterval;
                    if (index >= 0 && index < mWords.size()) {
                        reSizeTextView(mWords.get(index).english);
                    }
                }
            }
        }
    };
}
