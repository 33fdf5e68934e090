/*
 * Runs a classic Bluetooth scan. It first publishes the bonded devices as one list. It then
 * registers an ACTION_FOUND receiver through the bridged view and starts discovery, publishing
 * each found device as a one-element list. stop cancels discovery and unregisters the receiver.
 */
package com.mitanix.g3.widget.bluetooth.scan;

import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.widget.ContextBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ClassicBlueToothScanner implements IBlueToothScanner {
    private ContextBridge<IBlueToothScanView> mContextBridge;
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Holds the currently registered receiver, or null when none is registered; stop uses it to
     * decide whether there is anything to unregister.
     */
    private BroadcastReceiver mReceiver = null;

    private MutableLiveData<List<BluetoothDevice>> mDevicesData;

    public ClassicBlueToothScanner(ContextBridge<IBlueToothScanView> contextBridge,
                                   BluetoothAdapter bluetoothAdapter,
                                   MutableLiveData<List<BluetoothDevice>> devicesData) {
        mContextBridge = contextBridge;
        mBluetoothAdapter = bluetoothAdapter;
        mDevicesData = devicesData;
    }

    @Override
    public void scan() {
        //1.查询已配对的设备
        queryPairedDevices();

        //2.开始搜索设备
        discoveryDevices();
    }

    @Override
    public void stop() {
        mBluetoothAdapter.cancelDiscovery();
        if (mReceiver != null) {
            mContextBridge.getBridge().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    private void queryPairedDevices() {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        // LiveData.setValue must run on the main thread, so scan() has to be called from it.
        mDevicesData.setValue(new ArrayList<>(pairedDevices));
    }

    private void discoveryDevices() {

        // Unregisters the receiver from an earlier scan, so repeated scan() calls do not leave
        // several receivers registered.
        if (mReceiver != null) {
            mContextBridge.getBridge().unregisterReceiver(mReceiver);
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    String devicesName = device.getName();
                    String deviceHardwareAddress = device.getAddress(); // MAC address

                    // Each found device replaces the LiveData value with a one-element list,
                    // overwriting the bonded-device list published earlier.
                    ArrayList<BluetoothDevice> devices = new ArrayList<>();
                    devices.add(device);
                    mDevicesData.setValue(devices);

                    LogUtil.i(this, "discoveryDevices devicesName:%s deviceHardwareAddress:%s",
                            devicesName, deviceHardwareAddress);
                }
            }
        };

        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        mContextBridge.getBridge().registerReceiver(mReceiver, filter);

        // Discovery starts only after the receiver is registered, so no ACTION_FOUND broadcast is
        // sent before a receiver exists.
        mBluetoothAdapter.startDiscovery();
    }
}
