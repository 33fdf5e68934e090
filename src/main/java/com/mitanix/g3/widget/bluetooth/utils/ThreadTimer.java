package com.mitanix.g3.widget.bluetooth.utils;

import java.util.Timer;
import java.util.TimerTask;

/** Runs an action on a background thread after a delay, once or repeatedly, until stopped. */
public class ThreadTimer {
    public interface Action {
        void run();
    }

    private Timer timer;
    private Action action;
    private boolean repeat;

    /** @param repeat run every delayMillis instead of once */
    public synchronized void start(int delayMillis, boolean repeat, Action action) {
        stop();
        this.action = action;
        this.repeat = repeat;
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                action.run();
            }
        };
        if (repeat) {
            timer.schedule(task, delayMillis, delayMillis);
        } else {
            timer.schedule(task, delayMillis);
        }
    }

    /** Starts the countdown again with delayMillis; nothing happens if the timer is stopped. */
    public synchronized void reset(int delayMillis) {
        if (timer != null) start(delayMillis, repeat, action);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
