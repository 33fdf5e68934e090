/*
 * Turns characteristic notifications into a stream of parsed response objects of a given
 * BaseBTResp subclass. A single response instance is created by reflection. Each incoming value
 * that passes its isDataRight check and parses is emitted. The stream ends after the first match
 * or, in loop mode, keeps going until unsubscribed. Demo mode instead emits generated responses
 * from a background thread.
 */
package com.mitanix.g3.widget.bluetooth.onsubscribes;

import android.bluetooth.BluetoothGatt;

import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.connection.PartBluetoothGattCallback;
import com.mitanix.g3.widget.bluetooth.params.BaseBTResp;
import com.mitanix.g3.widget.bluetooth.subscribers.SchedulerSubscriber;
import com.mitanix.g3.widget.bluetooth.utils.BTConfig;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;

public class ReadOnSubscribe<T extends BaseBTResp> implements Observable.OnSubscribe<T> {
    private boolean isLoop; // keep reading after the first response

    private Class<T> respClass;

    public ReadOnSubscribe(boolean isLoop, Class<T> respClass) {
        this.isLoop = isLoop;
        this.respClass = respClass;
    }


    @Override
    public void call(final Subscriber<? super T> subscriber) {

        T resp;
        try {
            // newInstance needs an accessible no-argument constructor; without one, resp stays
            // null and the stream ends with an error below.
            resp = respClass.newInstance();
        } catch (InstantiationException e) {
            resp = null;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            resp = null;
            e.printStackTrace();
        }

        if(resp == null) {
            subscriber.unsubscribe();
            // Ends the stream with an error that carries an empty message.
            subscriber.onError(new RuntimeException(""));
       }

       else if(BTConfig.IS_DEMO) {
            subscriber.onStart();
            final T resq = resp;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Emits one generated response, then sleeps 250 ms and repeats while in loop
                    // mode and still subscribed; outside loop mode exactly one response is sent.
                    // Example: in loop mode with the subscription held for one second, about four
                    // responses arrive.
                    while (true) {
                        subscriber.onNext(resq.generateDemoResp());

                        if (isLoop && !subscriber.isUnsubscribed()) {
                            try {
                                Thread.sleep(250);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }

                    subscriber.onCompleted();
                    System.gc();
                }
            }).start();


        } else {
           // Wrapped with the read timeout constant and an extra false flag, then tied to the
           // outer subscriber as in the connect step.
           final SchedulerSubscriber<T> parent = new SchedulerSubscriber<T>(subscriber, BTConfig.TIMEOUT_BT_READ, false);

           subscriber.add(parent);
           parent.onStart();
           final T resq = resp;
           final PartBluetoothGattCallback.OnCharacteristicChanged onCharacteristicChanged = new PartBluetoothGattCallback.OnCharacteristicChanged() {
               @Override
               public void onCharacteristicChanged(BluetoothGatt gatt, String value) {
                   // Values that fail isDataRight or parseRepString are dropped without notice,
                   // and the stream keeps waiting.
                   if (resq.isDataRight(value) && resq.parseRepString(value)) {
                       // The same resq object is passed on every match; nothing here makes a
                       // separate copy for each emission.
                       parent.onNext(resq);
                       if (!isLoop) {
                           parent.onCompleted();
                       }
                   }
               }
           };

           // The connect step must have run, since getGattCallback returns null before connect.
           LEBlueToothConnector.getInstance().getGattCallback().registerOnCharacteristicChanged(onCharacteristicChanged);

           parent.doOnCompleted(new Action0() {
               @Override
               public void call() {
                   PartBluetoothGattCallback gattCallback = LEBlueToothConnector.getInstance().getGattCallback();
                   if(gattCallback!=null)
                       gattCallback.unregisterOnCharacteristicChanged(onCharacteristicChanged);

               }
           });
       }

    }

    private int mTime;
    private TimeUnit mTimeUnit;
    private Scheduler mScheduler;

    public void setLoopPeriod(int time, TimeUnit timeUnit, Scheduler scheduler) {
        mTime = time;
        mTimeUnit = timeUnit;
        mScheduler = scheduler;
    }
}
