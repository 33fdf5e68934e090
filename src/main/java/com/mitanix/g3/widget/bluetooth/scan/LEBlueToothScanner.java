/*
 * Runs a low-energy scan with the adapter's startLeScan and stopLeScan. It passes the same
 * callback object to both calls, so stop cancels the scan that scan started. Each result is posted
 * to the shared LiveData as a one-element list.
 */
package com.mitanix.g3.widget.bluetooth.scan;

import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.mitanix.g3.widget.ContextBridge;

import java.util.ArrayList;
import java.util.List;

public class LEBlueToothScanner implements IBlueToothScanner {
    private BluetoothAdapter mBluetoothAdapter;

    private MutableLiveData<List<BluetoothDevice>> mDevicesData;

    public LEBlueToothScanner(ContextBridge<IBlueToothScanView> contextBridge,
                              BluetoothAdapter bluetoothAdapter,
                              MutableLiveData<List<BluetoothDevice>> devicesData) {
        mBluetoothAdapter = bluetoothAdapter;

        mDevicesData = devicesData;
    }

    @Override
    public void scan() {
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    @Override
    public void stop() {
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
    }

    /**
     * 低功耗蓝牙扫描 回调 <br/>
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            ArrayList<BluetoothDevice> devices = new ArrayList<>();
            devices.add(device);
            // Uses postValue because scan callbacks may arrive off the main thread. LiveData keeps
            // only the last posted value before the main thread runs, so results arriving close
            // together can collapse into one.
            mDevicesData.postValue(devices);
        }
    };
}
