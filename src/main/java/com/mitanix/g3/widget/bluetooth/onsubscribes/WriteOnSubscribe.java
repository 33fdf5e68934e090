/*
 * Turns one write request into an RxJava source that emits the device's reply string. On subscribe
 * it converts the request's hex text to bytes and registers a characteristic-change listener on
 * the shared connector's GATT callback. It then writes the bytes to the write characteristic. The
 * listener asks the request whether a notification ends the write and whether it succeeded, and an
 * action given to the wrapper's doOnCompleted unregisters it. In demo mode it emits an empty
 * string and completes without touching Bluetooth.
 */
package com.mitanix.g3.widget.bluetooth.onsubscribes;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.connection.PartBluetoothGattCallback;
import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;
import com.mitanix.g3.widget.bluetooth.subscribers.SchedulerSubscriber;
import com.mitanix.g3.widget.bluetooth.utils.BTConfig;
import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class WriteOnSubscribe<T extends BaseBTReq> implements Observable.OnSubscribe<String> {
    private T data;

    public WriteOnSubscribe(T data) {
        this.data = data;
    }


    @Override
    public void call(Subscriber<? super String> subscriber) {
        if (BTConfig.IS_DEMO) {
            subscriber.onStart();
            subscriber.onNext("");
            subscriber.onCompleted();
            return;
        }

        // Wraps the caller's subscriber with the write timeout; adding it to the caller's
        // subscriber means unsubscribing the caller also unsubscribes the wrapper.
        SchedulerSubscriber<String> parent = new SchedulerSubscriber<>(subscriber, BTConfig.TIMEOUT_BT_WRITE);
        subscriber.add(parent);

        Log.i(getClass().getSimpleName(), "writeCharacteristic:  " + data.getDataForWriting());
        final byte[] bytes = HexTransformUtils.stringToBytes(data.getDataForWriting());
        // Rejects payloads over 20 bytes, the payload of one default-MTU BLE write, before any
        // listener is registered or anything is written; hex text for 21 bytes fails here.
        if (bytes.length > 20) {
            parent.unsubscribe();
            parent.onError(new RuntimeException("write sendDataLen > 20 !"));
            return;
        }

        parent.onStart();


        // Runs for each notification and ignores strings until the request's isWriteFinish
        // matches. It then emits the reply or an error, and calls onCompleted in both cases.
        final PartBluetoothGattCallback.OnCharacteristicChanged onCharacteristicChanged = new PartBluetoothGattCallback.OnCharacteristicChanged() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, String receiveStr) {
                if (data.isWriteFinish(receiveStr)) {
                    if (data.isWriteSuccess()) {
                        parent.onNext(receiveStr);
                    } else {
                        parent.unsubscribe();
                        parent.onError(new RuntimeException("数据超范围"));
                    }
                    parent.onCompleted();
                }
            }
        };

        // Registered before the write is issued, so a reply that arrives quickly still reaches the
        // listener.
        LEBlueToothConnector.getInstance().getGattCallback().registerOnCharacteristicChanged(onCharacteristicChanged);

        parent.doOnCompleted(new Action0() {
            @Override
            public void call() {
                PartBluetoothGattCallback gattCallback = LEBlueToothConnector.getInstance().getGattCallback();
                if (gattCallback != null) {
                    gattCallback.unregisterOnCharacteristicChanged(onCharacteristicChanged);
                }
            }
        });

        // The GATT write sends whatever value is stored on the characteristic, so setValue has to
        // come before writeCharacteristic.
        BluetoothGattCharacteristic writeCharacteristic = LEBlueToothConnector.getInstance().getWriteCharacteristic();
        writeCharacteristic.setValue(bytes);

        LEBlueToothConnector.getInstance().getBluetoothGatt().writeCharacteristic(writeCharacteristic);
    }
}
