/*
 * Starts and stops Bluetooth device scans for a view reached through a ContextBridge. scanDevices
 * checks that an adapter exists, that it is enabled and that permission is granted. It then lazily
 * creates the classic and/or LE scanner for the requested type and starts it. Both scanners push
 * what they find into one shared LiveData. scanDevicesPeriod starts an LE scan and returns a
 * five-minute timer whose completion stops every scanner created so far.
 */
package com.mitanix.g3.widget.bluetooth.scan;

import android.arch.lifecycle.MutableLiveData;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mitanix.g3.G3Application;
import com.mitanix.g3.widget.ContextBridge;
import com.mitanix.g3.widget.CustomToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class BlueToothScanHelper {
    private ContextBridge<IBlueToothScanView> mContextBridge;

    private LEBlueToothScanner mLeBlueToothScanner;
    private ClassicBlueToothScanner mClassicBlueToothScanner;

    private final BluetoothAdapter mBluetoothAdapter;

    /**
     * Shared with every scanner this helper creates. Each push replaces the value with that
     * scanner's latest batch, so observers receive batches rather than a cumulative list.
     */
    private final MutableLiveData<List<BluetoothDevice>> mDevicesData;

    public enum SCANTYPE {LE, CLASSIC, ALL}

    public BlueToothScanHelper(ContextBridge<IBlueToothScanView> contentBridge) {
        mContextBridge = contentBridge;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mDevicesData = new MutableLiveData<>();
    }

    public Observable<Long> scanDevicesPeriod() {
        scanDevices();
        // The timer is 5 * 60 = 300 seconds. The boolean from scanDevices() is ignored, so the
        // timer runs even when no scan started.
        Observable<Long> timer = Observable.timer(5 * 60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        // bindToLifecycle is called twice here; a null result, as from BlueToothScanEmptyImpl,
        // leaves the timer unbound.
        if (mContextBridge.getBridge().bindToLifecycle() != null) {
            timer = timer.compose(mContextBridge.getBridge().bindToLifecycle());
        }
        return timer
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        stopScanning();
                    }
                });
    }

    /**
     * 开始搜索蓝牙，默认支持低功耗蓝牙
     */
    public boolean scanDevices() {
        return scanDevices(SCANTYPE.LE);
    }

    public boolean scanDevices(SCANTYPE type) {
        if (mBluetoothAdapter == null) {
            CustomToast.longShow("当前设备不支持蓝牙");
            return false;
        }
        // Asks the user to enable Bluetooth using request code 101 and returns false. Nothing here
        // resumes the scan afterwards, so the caller has to call scanDevices again.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            mContextBridge.getBridge().startActivityForResult(enableBtIntent, 101);
            return false;
        }
        if (!mContextBridge.getBridge().grantBTRequirePermission()) {
            return false;
        }
        if (type == SCANTYPE.CLASSIC || type == SCANTYPE.ALL) {
            if (mClassicBlueToothScanner == null) {
                mClassicBlueToothScanner = new ClassicBlueToothScanner(mContextBridge, mBluetoothAdapter, mDevicesData);
            }
            mClassicBlueToothScanner.scan();
        }

        if (type == SCANTYPE.LE || type == SCANTYPE.ALL) {
            boolean result = G3Application.getContext().getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_BLUETOOTH_LE);
            // Returns true even without LE support, because for ALL a classic scan may already be
            // running.
            if (!result) {
                CustomToast.longShow("当前设备不支持低功耗蓝牙");
                return true;
            }
            if (mLeBlueToothScanner == null) {
                mLeBlueToothScanner = new LEBlueToothScanner(mContextBridge, mBluetoothAdapter, mDevicesData);
            }
            mLeBlueToothScanner.scan();
        }
        return true;
    }



    /**
     * Stops only the scanners created so far; before the first scan it does nothing.
     */
    public void stopScanning(){
        if (mClassicBlueToothScanner != null){
            mClassicBlueToothScanner.stop();
        }
        if (mLeBlueToothScanner != null){
            mLeBlueToothScanner.stop();
        }
    }

    public MutableLiveData<List<BluetoothDevice>> getDevicesData() {
        return mDevicesData;
    }


}
