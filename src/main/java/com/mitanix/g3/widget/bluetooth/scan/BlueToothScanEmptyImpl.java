/*
 * Implements IBlueToothScanView with methods that only log that the content has been destroyed and
 * do nothing else. Methods with results return null or false, which callers must handle.
 */
package com.mitanix.g3.widget.bluetooth.scan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.mitanix.g3.framework.util.log.LogUtil;
import com.trello.rxlifecycle.LifecycleTransformer;

public class BlueToothScanEmptyImpl implements IBlueToothScanView {
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        LogUtil.e(this, "the content has been destroyed");
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        LogUtil.e(this, "the content has been destroyed");
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LogUtil.e(this, "the content has been destroyed");
        // Returns no sticky intent; a caller reading this result gets null.
        return null;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        LogUtil.e(this, "the content has been destroyed");
        // A null result makes scanDevicesPeriod skip the lifecycle binding, so its timer is not
        // tied to any lifecycle.
        return null;
    }

    @Override
    public boolean grantBTRequirePermission() {
        LogUtil.e(this, "the content has been destroyed");
        // Returning false makes scanDevices return before any scanner is created or started.
        return false;
    }
}
