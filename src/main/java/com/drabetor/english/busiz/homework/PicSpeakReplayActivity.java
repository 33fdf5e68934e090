/*
 * Replays a recorded audio answer while showing the picture that matches the playback position.
 * The play button prepares and starts a MediaPlayer from the intent's audio URL and starts a
 * background polling thread. Every 100 ms that thread sends the position to mHandler, which moves
 * the seek bar, and posts mUpdateWords to pick the picture on the UI thread. Pictures are chosen
 * by the recognition-time list when it has entries, otherwise by a fixed interval in seconds. The
 * previous and next buttons jump 5 seconds, and dragging the seek bar seeks and, while not
 * playing, also updates the picture.
 */
package com.drabetor.english.busiz.homework;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.leancloud.chatkit.event.PicSpeakItem;

import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;
import com.drabetor.english.R;
import com.drabetor.english.busiz.glide.GlideApp;

import java.io.IOException;
import java.util.List;

public class PicSpeakReplayActivity extends BaseToolBarActivity {

    private String mAudioUrl;
    private ImageView mPic;
    private SeekBar mSeekbar;
    private ImageView mPlay,mPrev,mNext;
    private TextView mTextToast;
    private List<PicSpeakItem> mPicItems;
    /**
     * Boundary times in seconds, indexed alongside mPicItems; picture i covers the seconds
     * strictly between entries i-1 and i, so the list needs at least as many entries as there are
     * pictures.
     */
    private List<Integer> mRecogTimes;
    private int mInterval;
    /**
     * Set under the activity lock in onDestroy and read by the polling thread, so that thread
     * never creates a new player after the old one is released.
     */
    private volatile boolean mDestroyed;

    /**
     * Created in onCreate and nulled in onDestroy; the polling loop keeps running until this
     * becomes null.
     */
    private MediaPlayer mMediaPlayer;
    private Thread mThread;
    final Handler mUiHandler = new Handler();
    // Shows the picture that belongs to the current playback position
    final Runnable mUpdateWords = new Runnable() {
        public void run() {
            try {
                if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
                    // Milliseconds are truncated to whole seconds, so 6500 ms gives 6.
                    int mTime = mMediaPlayer.getCurrentPosition()/1000;
                    if(mRecogTimes.size()>0){
                        if(mTime<mRecogTimes.get(0)){
                            setPic(mPicItems.get(0).imageUrl);
                        }
                        // With recognition times [4, 9, 15], second 6 lies between 4 and 9 and
                        // selects picture 1. A second equal to a boundary, such as 4, matches no
                        // range, so the current picture stays.
                        for(int i=1;i<mPicItems.size();i++){
                            if(mTime<mRecogTimes.get(i) && mTime>mRecogTimes.get(i-1)){
                                setPic(mPicItems.get(i).imageUrl);
                            }
                        }
                    }else{
                        // Fixed-interval fallback: with mInterval 3, at 7 s this gives 7 / 3 =
                        // 2, the third picture. Positions past the last picture keep the last one
                        // shown.
                        int i = mTime/mInterval;
                        if(i>=0 && i<mPicItems.size()){
                            setPic(mPicItems.get(i).imageUrl);
                        }
                    }
                }
            }catch(Exception e){
            }
        }
    };

    /**
     * Created on the UI thread, so handleMessage runs there and may touch the seek bar. The
     * message's what field carries the playback position in milliseconds, the same scale as the
     * seek bar's max.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mSeekbar.setProgress(msg.what);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picspeak_replay);
        ButterKnife.bind(this);
        setTitle("看图说");

        mAudioUrl = getIntent().getStringExtra("audiourl");
        mPic = (ImageView)findViewById(R.id.pic);
        mSeekbar = (SeekBar)findViewById(R.id.seekbar);
        mPlay = (ImageView)findViewById(R.id.play);
        mPrev = (ImageView)findViewById(R.id.prev);
        mNext = (ImageView)findViewById(R.id.next);
        mTextToast = (TextView)findViewById(R.id.toast);
        mPicItems = getIntent().getParcelableArrayListExtra("pics");
        mRecogTimes = getIntent().getIntegerArrayListExtra("recogTimes");
        // Read in seconds: a value of 3 moves to the next picture every 3 seconds when no
        // recognition times are given.
        mInterval = getIntent().getIntExtra("interval",2);
        // An explicit 0 would make mTime / mInterval divide by zero, so it gets the same default
        // of 2 as a missing extra.
        if (mInterval == 0) {
            mInterval = 2;
        }

        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press while not playing always resets and prepares the source again, so
                // playback restarts from the beginning instead of resuming where it was paused.
                if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
                    mMediaPlayer.pause();
                    mPlay.setImageResource(R.drawable.btn_replay);
                    mTextToast.setVisibility(View.INVISIBLE);
                    mPrev.setVisibility(View.INVISIBLE);
                    mNext.setVisibility(View.INVISIBLE);
                }else {
                    mPlay.setImageResource(R.drawable.btn_replay_pause);
                    mTextToast.setVisibility(View.VISIBLE);
                    mPrev.setVisibility(View.VISIBLE);
                    mNext.setVisibility(View.VISIBLE);
                    // Polls the player to update the seek bar and the picture
                    if (mThread == null || !mThread.isAlive()) {
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Ends only when onDestroy nulls the player. The 100 ms sleep gives
                            // about ten seek bar and picture updates per second.
                            while (mMediaPlayer != null) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                boolean isRunning = false;
                                if (mMediaPlayer != null) {
                                    try {
                                        isRunning = mMediaPlayer.isPlaying();
                                    }catch(IllegalStateException ex){
                                        // While the activity is alive, a player in an illegal
                                        // state is replaced with a fresh idle one, so the loop
                                        // keeps running without posting updates.
                                        synchronized (PicSpeakReplayActivity.this) {
                                            mMediaPlayer = null;
                                            if (!mDestroyed) {
                                                mMediaPlayer = new MediaPlayer();
                                            }
                                        }
                                    }
                                }

                                if (mMediaPlayer != null && isRunning) {
                                    int position = mMediaPlayer.getCurrentPosition();
                                    // The position travels as the message's what field; mHandler
                                    // turns it into seek bar progress.
                                    mHandler.sendEmptyMessage(position);
                                    // mUpdateWords checks isPlaying again on the UI thread,
                                    // because the state can change between this post and its run.
                                    mUiHandler.post(mUpdateWords);
                                }
                            }
                        }
                    });

                    mThread.start();
                    }

                    try {
                        mMediaPlayer.reset();
                        mMediaPlayer.setDataSource(mAudioUrl);
                        // The blocking prepare() makes the duration available on the next line,
                        // and the seek bar's max becomes that duration in milliseconds.
                        mMediaPlayer.prepare();
                        mSeekbar.setMax(mMediaPlayer.getDuration());
                        // Completion restores the idle look, as pausing does; the polling thread
                        // keeps looping but posts nothing because isPlaying is false.
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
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
                    }
                }
            }
        });

        mPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
                    int i = mMediaPlayer.getCurrentPosition();
                    // At 3200 ms this gives -1800, which is not above 0, so playback seeks to the
                    // start.
                    i = i - 5000;
                    if(i>0){
                        mSeekbar.setProgress(i);
                        mMediaPlayer.seekTo(i);
                    }else{
                        mSeekbar.setProgress(0);
                        mMediaPlayer.seekTo(0);
                    }
                }
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
                    int i = mMediaPlayer.getCurrentPosition();
                    i = i + 5000;
                    // Jumps that would reach or pass the end are ignored: at 58000 of 60000 ms,
                    // 63000 is not below the duration, so nothing happens.
                    if(i < mMediaPlayer.getDuration()){
                        mSeekbar.setProgress(i);
                        mMediaPlayer.seekTo(i);
                    }
                }
            }
        });

        // The player exists before any click can reach the listeners above, which dereference it
        // without a null check.
        mMediaPlayer = new MediaPlayer();

        // The pictures extra must hold at least one item, or this throws during onCreate.
        setPic(mPicItems.get(0).imageUrl);

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    try {
                        // Seeks first, then picks the picture with the same rules as mUpdateWords,
                        // because the polling thread posts picture updates only while playing.
                        mMediaPlayer.seekTo(progress);
                        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                            int mTime = progress / 1000;

                            if (mRecogTimes.size() > 0) {
                                if (mTime < mRecogTimes.get(0)) {
                                    setPic(mPicItems.get(0).imageUrl);
                                }
                                for (int i = 1; i < mPicItems.size(); i++) {
                                    if (mTime < mRecogTimes.get(i) && mTime > mRecogTimes.get(i - 1)) {
                                        setPic(mPicItems.get(i).imageUrl);
                                    }
                                }
                            } else {
                                int i = mTime / mInterval;
                                if (i >= 0 && i < mPicItems.size()) {
                                    setPic(mPicItems.get(i).imageUrl);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // This lock is the one the polling thread takes when it replaces a failed player, so it
        // cannot install a new player between release and the null assignment.
        synchronized (this) {
            mDestroyed = true;
            if(mMediaPlayer!=null){
                if(mMediaPlayer.isPlaying()){
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
        super.onDestroy();
    }

    /**
     * The current drawable is the placeholder, so the old picture stays on screen until the new
     * one has loaded.
     */
    private void setPic(String url) {
        GlideApp.with(PicSpeakReplayActivity.this).load(url)
                .placeholder(mPic.getDrawable())
                .into(mPic);
    }
}
