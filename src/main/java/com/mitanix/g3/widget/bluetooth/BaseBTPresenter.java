/*
 * Gives one BLE device address a set of RxJava Observables built on the shared connector's
 * connect, discover, write and read steps. connect runs the connection step and then service
 * discovery, in that order, and closes the shared connector on any error. readLoop delivers parsed
 * responses on the Android main thread.
 */
package com.mitanix.g3.widget.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.onsubscribes.ConnectOnSubscribe;
import com.mitanix.g3.widget.bluetooth.onsubscribes.DiscoverOnSubscribe;
import com.mitanix.g3.widget.bluetooth.onsubscribes.ReadOnSubscribe;
import com.mitanix.g3.widget.bluetooth.onsubscribes.WriteOnSubscribe;
import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;
import com.mitanix.g3.widget.bluetooth.params.BaseBTResp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BaseBTPresenter {


    /**
     * Address handed to the connect step; protected, so subclasses can read it.
     */
    protected String mAddress;

    public BaseBTPresenter(String address) {
        mAddress = address;


    }

    public Observable<String> connect() {
        // concat subscribes to the discovery step only after the connect step completes, so
        // discovery never starts without a GATT connection.
        return Observable.concat
                (
                        Observable.create(new ConnectOnSubscribe(mAddress)),
                        Observable.create(new DiscoverOnSubscribe())

                ).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Closing the connector resets its callback, so the next connect call is
                        // not rejected as occupied.
                        close();
                    }
                });
    }


    public <T extends BaseBTReq> Observable<String> write(T req) {
        return Observable.create(new WriteOnSubscribe(req));


    }

    public <T extends BaseBTResp> Observable<T> readLoop(Class<T> respClass) {
        // Passing true keeps the read listener registered after each response; observeOn moves
        // every emission to the main thread.
        return Observable.create(new ReadOnSubscribe<T>(true, respClass)).observeOn(AndroidSchedulers.mainThread());

    }


    public void close() {
        LEBlueToothConnector.getInstance().close();

    }

    protected Observable<Boolean> checkEnableBT() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onStart();
                // When Bluetooth is off, the system enable prompt is started and the stream ends
                // with an error instead of emitting; the user's answer to the prompt is not
                // awaited.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an Activity.
                    enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    G3Application.getContext().startActivity(enableBtIntent);
                    subscriber.onError(new RuntimeException("请先打开蓝牙"));
                    return;
                } else {
                    subscriber.onNext(true);
                }
                subscriber.onCompleted();
            }
        });
    }


}
