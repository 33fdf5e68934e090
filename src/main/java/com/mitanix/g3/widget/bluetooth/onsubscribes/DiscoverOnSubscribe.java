/*
 * Runs GATT service discovery on the open connection and prepares the link for data exchange. It
 * finds the SPP service, turns on notifications for its notify characteristic and stores a write
 * characteristic in the shared connector. The step emits "success" once, or an error when
 * discovery fails or the service is missing; demo mode emits an empty string instead. The connect
 * step must run first, because this step reads the callback and the BluetoothGatt from the
 * connector.
 */
package com.mitanix.g3.widget.bluetooth.onsubscribes;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.mitanix.g3.widget.bluetooth.connection.BleSppGattAttributes;
import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.connection.PartBluetoothGattCallback;
import com.mitanix.g3.widget.bluetooth.subscribers.SchedulerSubscriber;
import com.mitanix.g3.widget.bluetooth.utils.BTConfig;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class DiscoverOnSubscribe implements Observable.OnSubscribe<String> {
    /**
     * Parsed once and reused for the UUID comparison in the discovery listener.
     */
    private static final UUID UUID_BLE_SPP_NOTIFY = UUID.fromString(
            BleSppGattAttributes.BLE_SPP_Notify_Characteristic);
    @Override
    public void call(final Subscriber<? super String> subscriber) {

        if(BTConfig.IS_DEMO) {
            subscriber.onStart();
            subscriber.onNext("");
            subscriber.onCompleted();
            return;
        }

        // Same wrapping as in the connect step, but with the discover timeout constant.
        final SchedulerSubscriber<String> parent = new SchedulerSubscriber<String>(subscriber, BTConfig.TIMEOUT_BT_DISCOVER);
        subscriber.add(parent);
        parent.onStart();

        final PartBluetoothGattCallback.OnServicesDiscovered onServicesDiscovered = new PartBluetoothGattCallback.OnServicesDiscovered() {
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // Any status other than GATT_SUCCESS ends the step with an error whose message
                // carries that status number.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    final BluetoothGattService mBluetoothGattService = gatt.getService(UUID.fromString(BleSppGattAttributes.BLE_SPP_Service));
                    if(mBluetoothGattService == null) {
                        parent.unsubscribe();
                        parent.onError(new RuntimeException("service is null"));
                    } else {
                        BluetoothGattCharacteristic notifyCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic));

                        BluetoothGattCharacteristic writeCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Write_Characteristic));

                        if (notifyCharacteristic != null) {
                            // setCharacteristicNotification only enables delivery on the phone
                            // side. The descriptor write below tells the device itself to start
                            // sending notifications; without it, no changed events reach
                            // ReadOnSubscribe.
                            gatt.setCharacteristicNotification(notifyCharacteristic, true);
                            if (UUID_BLE_SPP_NOTIFY.equals(notifyCharacteristic.getUuid())) {
                                BluetoothGattDescriptor descriptor = notifyCharacteristic
                                        .getDescriptor(UUID.fromString(BleSppGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
                                descriptor
                                        .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                // writeDescriptor is asynchronous, and the step does not wait for
                                // its result before emitting success.
                                gatt.writeDescriptor(descriptor);
                            }
                        }


                        // fall back to the notify characteristic when there is no separate write characteristic
                        if (writeCharacteristic == null) {
                            writeCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString(BleSppGattAttributes.BLE_SPP_Notify_Characteristic));
                        }


                        // Stored on the shared connector, where getWriteCharacteristic returns it
                        // and close clears it.
                        LEBlueToothConnector.getInstance().setWriteCharacteristic(writeCharacteristic);
                        parent.onNext("success");

                    }
                } else {
                    parent.unsubscribe();
                    parent.onError(new RuntimeException("onServicesDiscovered received: " + status));
                }
                // Reached on every path, after either the success value or the error.
                parent.onCompleted();
            }
        };


        // Registered before discoverServices is called, so the result cannot arrive while no
        // listener is present.
        LEBlueToothConnector.getInstance().getGattCallback().registerOnServicesDiscovered(onServicesDiscovered);

        parent.doOnCompleted(new Action0() {
            @Override
            public void call() {
                PartBluetoothGattCallback gattCallback = LEBlueToothConnector.getInstance().getGattCallback();
                if(gattCallback!=null)
                    gattCallback.unregisterOnServicesDiscovered(onServicesDiscovered);
            }
        });
        // Starts discovery; the result comes back through onServicesDiscovered above, on a GATT
        // callback thread.
        LEBlueToothConnector.getInstance().getBluetoothGatt().discoverServices();

    }

}
