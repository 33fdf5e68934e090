/*
 * Turns a touch gesture into a microphone recording. ACTION_DOWN starts a MediaRecorder writing
 * AAC in an MPEG-4 container to the save path; ACTION_MOVE flips a cancel flag as the finger moves
 * far above the button; ACTION_UP or ACTION_CANCEL stops the recorder. A cancelled gesture deletes
 * the file; otherwise, if stopping succeeded, the listener gets the path and elapsed whole
 * seconds. The save path must be set before the press, since startRecord hands it to the recorder.
 */
package cn.leancloud.chatkit.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * Press-and-hold button that records the microphone to the save path. Releasing reports the file
 * and its length in whole seconds; sliding up off the button before releasing cancels and deletes
 * the recording.
 */
public class LCIMRecordButton extends Button {
    private static final String TEXT_IDLE = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";
    /**
     * File the recorder writes to; every press reuses it until a new path is set.
     */
    private String savePath;
    private RecordEventListener recordEventListener;
    private MediaRecorder recorder;
    /**
     * Wall-clock milliseconds at which recording actually started; the reported length is measured
     * from it.
     */
    private long startTime;
    /**
     * True while the finger is far enough above the button; read on release to decide between
     * deleting and reporting.
     */
    private boolean cancel;

    public interface RecordEventListener {
        void onFinishedRecord(String audioPath, int recordTime);

        void onStartRecord();
    }

    public LCIMRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_IDLE);
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    public void setRecordEventListener(RecordEventListener listener) {
        recordEventListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on each new press so a cancel from the previous gesture does not carry
                // over.
                cancel = false;
                setPressed(true);
                setText(TEXT_RECORDING);
                startRecord();
                break;
            // getY is relative to the button's top, so for a 48 px tall button a finger at y = -60
            // cancels and one at y = -30 does not.
            case MotionEvent.ACTION_MOVE:
                // Above the button by more than its own height counts as cancelling.
                cancel = event.getY() < -getHeight();
                setText(cancel ? TEXT_CANCEL : TEXT_RECORDING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                setText(TEXT_IDLE);
                // Stopped first in both branches so the recorder has released the file before it
                // is deleted or reported.
                boolean recorded = stopRecord();
                // A system ACTION_CANCEL is treated like sliding away: the file is discarded.
                if (cancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    new File(savePath).delete();
                } else if (recorded && recordEventListener != null) {
                    // Integer division truncates: a 2.9 s press reports 2 seconds, and a press
                    // under one second reports 0.
                    recordEventListener.onFinishedRecord(savePath, (int) ((System.currentTimeMillis() - startTime) / 1000));
                }
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving MOVE and UP events for the whole gesture.
        return true;
    }

    private void startRecord() {
        // A recorder still open means one is already running, so no second one is created.
        if (recorder != null) {
            return;
        }
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and file, then
        // prepare and start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
            // Taken after start() so setup time is not counted in the reported length.
            startTime = System.currentTimeMillis();
            if (recordEventListener != null) {
                recordEventListener.onStartRecord();
            }
        } catch (Exception e) {
            Log.e("LCIMRecordButton", "record failed: " + e);
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Returns whether a recording was running and has been stopped into a usable file.
     */
    private boolean stopRecord() {
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured (released too quickly).
            ok = false;
        }
        // Released even when stop threw, so the native recorder is freed and the next press can
        // create a new one.
        recorder.release();
        recorder = null;
        return ok;
    }
}
