/*
 * Turns the asynchronous GATT connect into a one-shot Rx step. It starts the connection through
 * the shared connector, then emits the device address when Android reports the connected state, or
 * an error on disconnection. In demo mode it emits an empty string and completes without touching
 * Bluetooth.
 */
package com.mitanix.g3.widget.bluetooth.onsubscribes;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;

import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.connection.PartBluetoothGattCallback;
import com.mitanix.g3.widget.bluetooth.subscribers.SchedulerSubscriber;
import com.mitanix.g3.widget.bluetooth.utils.BTConfig;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class ConnectOnSubscribe implements Observable.OnSubscribe<String> {

    @Override
    public void call(final Subscriber<? super String> subscriber) {
          if(BTConfig.IS_DEMO) {
            subscriber.onStart();
            subscriber.onNext("");
            subscriber.onCompleted();
            return;
        }
        // The subscriber is wrapped together with the connect timeout constant. Adding the wrapper
        // to the outer subscriber means that unsubscribing the outer one also unsubscribes the
        // wrapper.
        final SchedulerSubscriber<String> parent = new SchedulerSubscriber<String>(subscriber, BTConfig.TIMEOUT_BT_CONNECT);



        subscriber.add(parent);
        parent.onStart();

        final PartBluetoothGattCallback.OnConnectionStateChange onConnectionStateChange = new PartBluetoothGattCallback.OnConnectionStateChange() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Connected emits the address and disconnected emits an error; the onCompleted
                // below is called for every state change either way.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    parent.onNext(btaddress);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                    parent.onError(new RuntimeException("Disconnected from GATT server."));
                }
                parent.onCompleted();
            }
        };


        // connect creates the callback, so the listener can only be registered after it;
        // getGattCallback returns null before this call.
        LEBlueToothConnector.getInstance().connect(btaddress);

        LEBlueToothConnector.getInstance().getGattCallback().registerOnConnectionStateChange(onConnectionStateChange);

        parent.doOnCompleted(new Action0() {
            @Override
            public void call() {
                PartBluetoothGattCallback gattCallback = LEBlueToothConnector.getInstance().getGattCallback();
                // The null check covers the case where close has already cleared the callback.
                if(gattCallback!=null)
                    gattCallback.unregisterOnConnectionStateChange(onConnectionStateChange);
            }
        });

    }

    private String btaddress;

    public ConnectOnSubscribe(String address) {
        btaddress = address;
    }
}
