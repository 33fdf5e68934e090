/*
 * Wraps a child RxJava subscriber with a timeout. onStart arms a ThreadTimer; if it fires before
 * an event stops it, the wrapper unsubscribes, sends the child an error and runs the action given
 * to doOnCompleted. Every onNext, onCompleted and onError handles the timer first and then
 * forwards to the child. The action must be set before completion or timeout for it to run.
 */
package com.mitanix.g3.widget.bluetooth.subscribers;

import com.mitanix.g3.widget.bluetooth.utils.ThreadTimer;

import rx.Producer;
import rx.Subscriber;
import rx.functions.Action0;

/**
 * RxJava拓展超时的Subscriber
 */
public class SchedulerSubscriber<T> extends rx.Subscriber<T> {

    private ThreadTimer mCustTimer;
    /**
     * When true the first onNext ends timing for good; when false each onNext restarts the full
     * timeout window, so the timeout measures silence between items.
     */
    private boolean isNextStop = true;
    private Subscriber<? super T> child;
    private int timeoutInMile;
    private Action0 mOnCompletedAction0;

    /**
     * @param timeoutInMile 超时时间
     * @param isNextStop    是否收到消息就停止计时,否则重新计时
     */
    public SchedulerSubscriber(Subscriber<? super T> child, int timeoutInMile, boolean isNextStop) {
        this.child = child;
        this.timeoutInMile = timeoutInMile;
        this.isNextStop = isNextStop;
        mCustTimer = new ThreadTimer();
    }

    public SchedulerSubscriber(Subscriber<? super T> child, int timeoutInMile) {
        this(child, timeoutInMile, true);
    }

    @Override
    public void onStart() {
        mCustTimer.start(timeoutInMile, false, new ThreadTimer.Action() {
            @Override
            public void run() {
                // On timeout upstream is unsubscribed, the child gets RuntimeException("timeout"),
                // the timer is stopped and the doOnCompleted action runs.
                SchedulerSubscriber.this.unsubscribe();
                SchedulerSubscriber.this.onError(new RuntimeException("timeout"));
                if (mOnCompletedAction0 != null) {
                    mOnCompletedAction0.call();
                }
            }
        });
        child.onStart();
    }

    public void doOnCompleted(Action0 action0) {
        // Called on normal completion and on timeout, but not on an error from upstream, so it
        // acts like a finally hook for success or timeout.
        mOnCompletedAction0 = action0;
    }

    @Override
    public void onCompleted() {
        mCustTimer.stop();
        if (mOnCompletedAction0 != null) {
            mOnCompletedAction0.call();
        }
        // The action runs before the child sees completion.
        child.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        mCustTimer.stop();
        child.onError(e);
    }

    @Override
    public void onNext(T t) {
        if(isNextStop){
            mCustTimer.stop();
        }else{
            mCustTimer.reset(timeoutInMile);
        }
        child.onNext(t);
    }

    @Override
    public void setProducer(Producer p) {
        // Hands the upstream producer straight to the child, so backpressure requests come from
        // the child.
        child.setProducer(p);
    }
}
