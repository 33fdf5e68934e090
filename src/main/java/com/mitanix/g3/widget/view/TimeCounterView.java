/*
 * Counts down from a chosen duration, showing the remaining time and a start/pause/continue
 * button. Three calendars on today's date hold durations as times of day: the target holds the set
 * duration, the basic one holds midnight, and the current one steps down from target toward
 * midnight. A java.util.Timer fires each second and posts each step to the UI thread; the
 * countdown resets itself once it reaches midnight. Clicks only report start, pause or continue to
 * a listener, which must then call start(), pause() or continueCounter().
 */
package com.mitanix.g3.widget.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TimeCounterView extends FrameLayout implements View.OnClickListener {
    private Button btCounter;
    private TextView tvTime;

    private OnBtnClickListener mOnBtnClickListener;
    private OnCounterStopListener mOnCounterStopListener;
    private OnCountingListener mOnCountingListener;
    private Timer mTimer;
    /**
     * Remaining time is current minus basic, and elapsed time is target minus current.
     */
    private Calendar mTargetCalendar, mBasicCalendar, mCurrentCalendar;
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Wall-clock time counting began, shifted forward by each pause so that now minus this
     * excludes paused spans.
     */
    private long mStartTimeMillis;
    /**
     * hasStarted stays true from the first start or pause until reset, which tells a paused
     * countdown from a fresh one.
     */
    private boolean isCounting, hasStarted = false;
    /**
     * Zero means no pause since the last reset; startTimer uses it to size its first delay.
     */
    private long mPauseTimeMillis = 0;

    public TimeCounterView(Context context) {
        this(context, null);
    }

    public TimeCounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.weidge_timecounter_view, this);

        // Zeroing hour, minute and second of the current instant leaves today's midnight.
        mTargetCalendar = Calendar.getInstance();
        mTargetCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mTargetCalendar.set(Calendar.MINUTE, 0);
        mTargetCalendar.set(Calendar.SECOND, 0);

        mBasicCalendar = Calendar.getInstance();
        mBasicCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mBasicCalendar.set(Calendar.MINUTE, 0);
        mBasicCalendar.set(Calendar.SECOND, 0);

        mCurrentCalendar = Calendar.getInstance();

        mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

        // inflate() above adds the children but never calls this view's onFinishInflate, so a
        // view made in code needs this call; from XML it runs once more and does the same.
        onFinishInflate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        btCounter = (Button) findViewById(R.id.timecounter_start);
        btCounter.setOnClickListener(this);

        tvTime = (TextView) findViewById(R.id.timecounter_time);

        reset();
    }

    public void setBtnOnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    public void setOnCounterStopListener(OnCounterStopListener onCounterStopListener) {
        mOnCounterStopListener = onCounterStopListener;
    }

    public void setOnCountingListener(OnCountingListener onCountingListener) {
        mOnCountingListener = onCountingListener;
    }

    @Override
    public void onClick(View v) {

        // The button never changes state itself; with no listener, a click does nothing.
        if (mOnBtnClickListener == null) {
            return;
        }

        if (isCounting) {
            mOnBtnClickListener.onTimeCounterPauseClick();
        } else {
            // isStart() is true only before the first start or pause since reset, so a paused
            // counter reports continue instead.
            if (isStart()) {
                mOnBtnClickListener.onTimeCounterStartClick();
            } else {
                mOnBtnClickListener.onTimeCounterContinueClick();
            }
        }
    }

    public boolean isCounting() {
        return isCounting;
    }

    public long getStartTimeMillis() {
        return mStartTimeMillis;
    }

    /**
     * For example, 00:03:20 on the current calendar gives 200,000 ms.
     */
    public long getLeftTimeMillis() {
        return mCurrentCalendar.getTimeInMillis() - mBasicCalendar.getTimeInMillis();
    }

    /**
     * For example, target 00:05:00 minus current 00:03:20 gives 100,000 ms.
     */
    public long getRunTimeMillis() {
        return mTargetCalendar.getTimeInMillis() - mCurrentCalendar.getTimeInMillis();
    }

    /**
     * Calendar is lenient by default, so out-of-range fields roll over: setData(0, 90, 0) becomes
     * 01:30:00.
     */
    public void setData(int hour, int minute, int second) {

        mTargetCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mTargetCalendar.set(Calendar.MINUTE, minute);
        mTargetCalendar.set(Calendar.SECOND, second);

        mCurrentCalendar.setTime(mTargetCalendar.getTime());

        // Basic is moved to 01:00 only for the comparison below and is restored to midnight
        // afterwards, since ticks compare against midnight.
        mBasicCalendar.set(Calendar.HOUR_OF_DAY, 1);

        // Durations under an hour drop the hour field: 00:05:00 shows as 05:00, while 01:30:00
        // keeps all three fields.
        if (mTargetCalendar.before(mBasicCalendar)) {
            mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        } else {
            mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        }

        mBasicCalendar.set(Calendar.HOUR_OF_DAY, 0);

        tvTime.setText(mSimpleDateFormat.format(mTargetCalendar.getTime()));
    }

    public void setEnable(boolean enable) {
        btCounter.setEnabled(enable);
    }

    public boolean isStart() {
        return !hasStarted;
    }

    /**
     * Offers the minute options as a single-choice dialog with defaultSelection preselected.
     * Picking one dismisses it, sets that many minutes as the duration and reports it, without
     * starting the count.
     */
    public void startWithDateSelector(final int[] itemsInMinute, int defaultSelection,
                                      final OnCounterTimeSetListener onCounterTimeSetListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String[] items = new String[itemsInMinute.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = itemsInMinute[i] + " 分钟";
        }

        builder.setSingleChoiceItems(items, defaultSelection, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                int minute = itemsInMinute[which];
                setData(0, minute, 0);
                if (onCounterTimeSetListener != null) {
                    onCounterTimeSetListener.onCounterTimeSet(minute);
                }
            }
        });

        builder.setTitle("选择时间");

        builder.show();
    }

    /**
     * The guard keeps this path from scheduling a second timer.
     */
    public void start() {
        if (isCounting) {
            LogUtil.e(this, "正在计时中，不必重复开始计时");
            return;
        }

        startTimer();
        btCounter.setText("暂停");

        // notifyTime then reports target minus current, which is zero on a fresh start.
        mStartTimeMillis = System.currentTimeMillis();
        isCounting = true;
        hasStarted = true;
        notifyTime();
    }

    public void continueCounter() {
        if (isCounting) {
            LogUtil.e(this, "正在计时中，不必重复开始计时");
            return;
        }

        startTimer();
        btCounter.setText("暂停");

        // For example, started at 0, paused at 10,000 and continued at 15,000 ms, the start
        // becomes 5,000, so 10,000 ms of counting are accounted for.
        mStartTimeMillis += System.currentTimeMillis() - mPauseTimeMillis;
        isCounting = true;
        hasStarted = true;
        notifyTime();
    }

    public void pause() {
        pause(false);
    }

    /**
     * ignoreStatus true runs the pause steps even when not counting, such as before start;
     * hasStarted then becomes true, so the next click reports continue.
     */
    public void pause(boolean ignoreStatus) {
        if (!ignoreStatus && !isCounting) {
            LogUtil.e(this, "计时已暂停，不必重复暂停");
            return;
        }

        cannelTimer();
        btCounter.setText("继续");

        mPauseTimeMillis = System.currentTimeMillis();
        isCounting = false;
        hasStarted = true;
    }

    /**
     * Cancels the timer, shows the full duration again and clears the pause state. The stop
     * listener is told on each reset, including the one when the countdown runs out.
     */
    private void reset() {
        cannelTimer();

        mCurrentCalendar.setTime(mTargetCalendar.getTime());
        tvTime.setText(mSimpleDateFormat.format(mTargetCalendar.getTime()));
        btCounter.setText("开始");

        mPauseTimeMillis = 0;
        isCounting = false;
        hasStarted = false;

        if (mOnCounterStopListener != null) {
            mOnCounterStopListener.onCounterStopped();
        }
    }

    private void update() {

        // Runs on the UI thread via post; the tick loop stops decrementing once current is no
        // longer after basic.
        mCurrentCalendar.add(Calendar.SECOND, -1);

        tvTime.setText(mSimpleDateFormat.format(mCurrentCalendar.getTime()));
        notifyTime();
    }

    private void notifyTime() {
        if (mOnCountingListener != null) {
            // This reports elapsed time, not remaining time; it is sent on start, on continue and
            // on each tick.
            long runTime = mTargetCalendar.getTimeInMillis() - mCurrentCalendar.getTimeInMillis();
            Log.e(getClass().getSimpleName(), String.format(Locale.US, "running time: %s", runTime + ""));
            mOnCountingListener.onCounting(runTime);
        }
    }

    private void startTimer() {
        mTimer = new Timer();

        // After a pause, the first tick is aligned to the next full second
        long delay = 1000L;
        if (mPauseTimeMillis > 0) {
            // For example, a pause at 12,345 ms gives (12 + 1) * 1000 - 12,345 = 655 ms, the rest
            // of the second the pause fell in. Without a pause, the first tick waits a full
            // second.
            delay = (mPauseTimeMillis / 1000 + 1) * 1000 - mPauseTimeMillis;
        }

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread; post moves the tick's view and
                // calendar changes onto the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Counting ends by resetting once current has come down to basic
                        // (midnight); reset also cancels this Timer.
                        if (mCurrentCalendar.after(mBasicCalendar)) {
                            update();
                        } else {
                            reset();
                        }
                    }
                });
            }
        }, delay, 1000);
    }

    /**
     * Does nothing when no timer exists. mTimer is cleared even if cancel throws, so the next
     * startTimer creates a fresh one.
     */
    private void cannelTimer() {
        if (mTimer != null) {
            try {
                mTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mTimer = null;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks once the view leaves the window, so no further steps are posted for it.
        cannelTimer();
    }

    public interface OnCounterStopListener {
        void onCounterStopped();
    }

    public interface OnBtnClickListener {
        void onTimeCounterContinueClick();

        void onTimeCounterStartClick();

        void onTimeCounterPauseClick();
    }

    public interface OnCountingListener {
        void onCounting(long timeInMillis);
    }

    public interface OnCounterTimeSetListener {
        void onCounterTimeSet(int minute);
    }
}
