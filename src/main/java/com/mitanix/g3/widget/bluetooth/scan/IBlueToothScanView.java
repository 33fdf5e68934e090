/*
 * Operations the scanners need from the hosting screen: launching the enable-Bluetooth request,
 * registering and unregistering broadcast receivers, an Rx lifecycle transformer, and a permission
 * check whose false result stops scanning.
 */
package com.mitanix.g3.widget.bluetooth.scan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.trello.rxlifecycle.LifecycleTransformer;

public interface IBlueToothScanView {
    void startActivityForResult(Intent intent, int requestCode);

    void unregisterReceiver(BroadcastReceiver broadcastReceiver);

    Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

    <T> LifecycleTransformer<T> bindToLifecycle();

    boolean grantBTRequirePermission();
}
