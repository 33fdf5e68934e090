/*
 * Fans the Android GATT callbacks out to any number of listeners, with one registry for each event
 * kind: connection state, service discovery, characteristic read and characteristic change.
 * Listeners join and leave through typed register and unregister methods. Each incoming event goes
 * to every listener of its kind, the most recently registered first. Read and change events carry
 * the characteristic value converted to a string by HexTransformUtils and are dropped when that
 * value is null or empty. unregisterAll empties all four registries at once when the connection is
 * closed.
 */
package com.mitanix.g3.widget.bluetooth.connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.database.Observable;
import android.util.Log;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;

public class PartBluetoothGattCallback extends BluetoothGattCallback {

    /**
     * Each registry is an android.database.Observable that keeps its listeners in the protected
     * mObservers list.
     */
    private ConnectionStateChangeObservable connectionStateChanges = new ConnectionStateChangeObservable();
    private ServicesDiscoveredObservable servicesDiscovereds = new ServicesDiscoveredObservable();
    private CharacteristicReadObservable characteristicReads = new CharacteristicReadObservable();
    private CharacteristicChangedObservable characteristicChangeds = new CharacteristicChangedObservable();


    public interface OnConnectionStateChange{
        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);
    }

    public interface OnServicesDiscovered{
        void onServicesDiscovered(BluetoothGatt gatt, int status);
    }


    public interface OnCharacteristicRead{
        void onCharacteristicRead(BluetoothGatt gatt, String value,int status);
    }

    public interface OnCharacteristicChanged{
        void onCharacteristicChanged(BluetoothGatt gatt, String value);
    }

    public PartBluetoothGattCallback() {
    }

    /**
     * registerObserver throws IllegalArgumentException for an already registered listener, and
     * that exception is not caught here; a null listener fails earlier, in the toString call of
     * the log line.
     */
    public void registerOnConnectionStateChange(OnConnectionStateChange one) {
        Log.i(getClass().getSimpleName(), "registerOnConnectionStateChange: " + " " + one.toString());
        connectionStateChanges.registerObserver(one);
    }

    public void unregisterOnConnectionStateChange(OnConnectionStateChange one) {
        Log.i(getClass().getSimpleName(), "unregisterOnConnectionStateChange: " + " " + one.toString());
        // unregisterObserver throws when the listener is not registered; here the exception is
        // only logged, so unregistering twice, for example after unregisterAll, does not
        // propagate.
        try {
            connectionStateChanges.unregisterObserver(
                    one);
        } catch (Exception e) {
            LogUtil.e(this, e.toString());
        }
    }

    public void registerOnServicesDiscovered(OnServicesDiscovered one) {
        Log.i(getClass().getSimpleName(), "registerOnServicesDiscovered: " + " " + one.toString());
        servicesDiscovereds.registerObserver(one);
    }

    public void unregisterOnServicesDiscovered(OnServicesDiscovered one) {
        Log.i(getClass().getSimpleName(), "unregisterOnServicesDiscovered: " + " " + one.toString());
        try {
            servicesDiscovereds.unregisterObserver(one);
        } catch (Exception e) {
            LogUtil.e(this, e.toString());
        }
    }

    public void registerOnCharacteristicRead(OnCharacteristicRead one) {
        Log.i(getClass().getSimpleName(), "registerOnCharacteristicRead: " + " " + one.toString());
        characteristicReads.registerObserver(one);
    }

    public void unregisterOnCharacteristicRead(OnCharacteristicRead one) {
        Log.i(getClass().getSimpleName(), "unregisterOnCharacteristicRead: " + " " + one.toString());
        try {
            characteristicReads.unregisterObserver(one);
        } catch (Exception e) {
            LogUtil.e(this, e.toString());
        }

    }

    public void registerOnCharacteristicChanged(OnCharacteristicChanged one) {
        Log.i(getClass().getSimpleName(), "registerOnCharacteristicChanged: " + " " + one.toString());
        characteristicChangeds.registerObserver(one);
    }

    public void unregisterOnCharacteristicChanged(OnCharacteristicChanged one) {
        Log.i(getClass().getSimpleName(), "unregisterOnCharacteristicChanged: " + " " + one.toString());
        try {
            characteristicChangeds.unregisterObserver(one);
        }catch(Exception e) {
            LogUtil.e(this, e.toString());

        }
    }


    /**
     * Called by the connector's close; after this, events reach no listener until new ones
     * register.
     */
    public void unregisterAll() {
        connectionStateChanges.unregisterAll();
        servicesDiscovereds.unregisterAll();
        characteristicReads.unregisterAll();
        characteristicChangeds.unregisterAll();
    }




    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Android delivers GATT callbacks on a background thread, so every listener runs off the
        // main thread.
        connectionStateChanges.notifyObservers(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        servicesDiscovereds.notifyObservers(gatt, status);

    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // A null or empty value is dropped, so listeners never receive an empty string from this
        // path.
        byte[] rcv=characteristic.getValue();
        if (rcv != null) {
            if(rcv.length >0) {
                // The bytes are converted to text before fan-out, so listeners receive strings
                // rather than byte arrays.
                String data = HexTransformUtils.bytesToString(characteristic.getValue());
                Log.i(getClass().getSimpleName() + "----read", data);
                characteristicReads.notifyObservers(gatt,data, status);
            }
        }

    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Same filtering as for reads; this path carries the notifications that
        // DiscoverOnSubscribe enables.
        byte[] rcv=characteristic.getValue();
        if (rcv != null) {
            if(rcv.length >0) {
                String data = HexTransformUtils.bytesToString(characteristic.getValue());
                Log.i(getClass().getSimpleName() + "----change", data);
                characteristicChangeds.notifyObservers(gatt,data);
            }
        }

    }

    static class ConnectionStateChangeObservable extends Observable<OnConnectionStateChange> {

        void notifyObservers(BluetoothGatt gatt, int status, int newState) {
            // Holding the mObservers lock keeps other threads from registering or unregistering
            // during delivery. Iterating from the end means that a listener which unregisters
            // itself inside its call does not shift the listeners still to be visited; the lock is
            // reentrant for the same thread.
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onConnectionStateChange(gatt, status, newState);
                }
            }

        }
    }

    static class ServicesDiscoveredObservable extends Observable<OnServicesDiscovered> {

        void notifyObservers(BluetoothGatt gatt, int status) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onServicesDiscovered(gatt, status);
                }
            }

        }
    }

    private static class CharacteristicReadObservable extends Observable<OnCharacteristicRead> {


        /**
         * The characteristic parameter is the converted value string, not a characteristic object.
         */
        void notifyObservers(BluetoothGatt gatt, String characteristic, int status) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onCharacteristicRead(gatt, characteristic, status);
                }
            }


        }
    }

    static class CharacteristicChangedObservable extends Observable<OnCharacteristicChanged> {

        /**
         * characteristic here is also the converted value string.
         */
        void notifyObservers(BluetoothGatt gatt, String characteristic) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {

                    mObservers.get(i).onCharacteristicChanged(gatt, characteristic);
                }
            }
        }

    }
}
