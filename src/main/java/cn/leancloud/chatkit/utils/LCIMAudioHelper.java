package cn.leancloud.chatkit.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One shared MediaPlayer for every audio in the app (chat voice, word sounds, follow-read). Only
 * one audio plays at a time; the finish callback hears when the current audio starts and ends.
 */
public class LCIMAudioHelper {
    private static LCIMAudioHelper instance;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioFinishCallback finishCallback;
    private String audioPath;
    private boolean prepared;

    public interface AudioFinishCallback {
        void onPlay();

        void onFinish();
    }

    private LCIMAudioHelper() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
    }

    public static synchronized LCIMAudioHelper getInstance() {
        if (instance == null) {
            instance = new LCIMAudioHelper();
        }
        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public String getAudioPath() {
        return audioPath;
    }

    /**
     * Length in ms of the last prepared audio (still known after it completed), 0 if none.
     */
    public int getAudioDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void addFinishCallback(AudioFinishCallback callback) {
        finishCallback = callback;
    }

    public void removeFinishCallback() {
        finishCallback = null;
    }

    /**
     * Stops the current audio (its callback gets onFinish), then prepares path (file or URL) at
     * once, so getAudioDuration is known on return, and starts it. onPlay is posted, so a callback
     * added right after this call receives it.
     */
    public void playAudio(String path) {
        stopPlayer();
        audioPath = path;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            prepared = true;
            mediaPlayer.start();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (finishCallback != null) {
                        finishCallback.onPlay();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("LCIMAudioHelper", "play " + path + " failed: " + e);
            mediaPlayer.reset();
        }
    }

    /**
     * Stops playback; the callback, if any, gets onFinish and is dropped.
     */
    public void stopPlayer() {
        mediaPlayer.reset();
        prepared = false;
        finish();
    }

    private void finish() {
        AudioFinishCallback callback = finishCallback;
        finishCallback = null;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
