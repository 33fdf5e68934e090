/*
 * Holds the single process-wide BLE GATT connection and the objects found on it, so the Rx steps
 * share one BluetoothGatt, one callback and one write characteristic. connect opens the link and
 * creates a fresh callback, later steps read these through the getters, and close releases them. A
 * non-null callback marks the connector as in use, so close must run before another connect.
 */
package com.mitanix.g3.widget.bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.mitanix.g3.G3Application;

public class LEBlueToothConnector {
    private BluetoothGatt mBluetoothGatt;
    private PartBluetoothGattCallback mGattCallback;

    private BluetoothGattService mBluetoothGattService;

    /**
     * Holder class: INSTANCE is created the first time getInstance touches it.
     */
    public static class SINGLETON{
        public static LEBlueToothConnector INSTANCE = new LEBlueToothConnector();
    }

    private BluetoothGattCharacteristic mWriteCharacteristic;


    private LEBlueToothConnector(){}

    public static LEBlueToothConnector getInstance(){
        return SINGLETON.INSTANCE;
    }

    public void connect(String bluetoothAddress) {

        final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothAddress);
        if (device == null) {
            throw new RuntimeException("Device not found.  Unable to establish connection.");
        }
        // Only DEVICE_TYPE_LE passes; classic, dual-mode and unknown device types all throw.
        if ( device.getType() != BluetoothDevice.DEVICE_TYPE_LE ) {
            throw  new RuntimeException("the bluetooth type is not le, please use another bluetooth");
        }

        // Rejects a second connect until close has cleared the callback.
        if(mGattCallback != null) {
            throw new RuntimeException("the bluetooth is occupied， please release! ");
        }
        //set connect param
        mGattCallback = new PartBluetoothGattCallback();
        // autoConnect false requests a direct connection, and every GATT event for this link goes
        // to mGattCallback.
        mBluetoothGatt = device.connectGatt(G3Application.getContext(), false, mGattCallback);

    }

    public PartBluetoothGattCallback getGattCallback() {
        return mGattCallback;
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public BluetoothGattCharacteristic getWriteCharacteristic() {
        return mWriteCharacteristic;
    }


    public void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
        mWriteCharacteristic = writeCharacteristic;
    }

    public BluetoothGattService getBluetoothGattService() {
        return mBluetoothGattService;
    }

    public void setBluetoothGattService(BluetoothGattService bluetoothGattService) {
        mBluetoothGattService = bluetoothGattService;
    }

    public void close(){
        if(mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }

        if(mGattCallback != null) {
            // Drops every registered listener, so no pending Rx step keeps receiving events from
            // the closed link.
            mGattCallback.unregisterAll();
            mGattCallback = null;
        }

        mWriteCharacteristic = null;
    }
}
