/*
 * Runs the Bluetooth framework end to end, with Robolectric's shadow adapter and GATT as the
 * hardware. After the permissions and LE feature are granted, three devices are made: one bonded,
 * one found by classic discovery and one LE device seen by an LE scan. BlueToothScanHelper must
 * report them in that order. BaseBTPresenter then connects to the LE device, with the test
 * supplying the serial-port service on the shadow GATT. A write must send the framed bytes and end
 * with the device's reply, and readLoop must turn notifications into Level objects on the main
 * thread until it is unsubscribed and the presenter closes the GATT.
 */
package com.mitanix.g3.widget.bluetooth;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.drabetor.english.AppTestBase;
import com.mitanix.g3.widget.ContextBridge;
import com.mitanix.g3.widget.bluetooth.connection.LEBlueToothConnector;
import com.mitanix.g3.widget.bluetooth.params.BaseBTReq;
import com.mitanix.g3.widget.bluetooth.params.BaseBTResp;
import com.mitanix.g3.widget.bluetooth.scan.BlueToothScanHelper;
import com.mitanix.g3.widget.bluetooth.scan.IBlueToothScanView;
import com.mitanix.g3.widget.bluetooth.utils.HexTransformUtils;
import com.trello.rxlifecycle.LifecycleTransformer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.Subscription;

import static com.mitanix.g3.widget.bluetooth.connection.BleSppGattAttributes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan, connect, write and read through the framework's classes; Robolectric's shadows are the device. */
public class BaseBTPresenterTest extends AppTestBase {

    /** A device reading "55 04 21 <value> <check>". */
    public static class Level extends BaseBTResp {
        /**
         * The reading parsed from the fourth field of the frame.
         */
        int value;
        /**
         * The third byte sets readings (21) apart from other frames, such as the 55 04 20 reply to
         * the write.
         */
        public boolean isDataRight(String s) { return s.startsWith("55 04 21"); }
        /**
         * Takes the fourth space-separated token as hex: 55 04 21 09 00 gives 9.
         */
        public boolean parseRepString(String s) { value = Integer.parseInt(s.split(" ")[3], 16); return true; }
        public <T extends BaseBTResp> T generateDemoResp() { return null; }
    }

    @Test
    public void scanConnectWriteRead() {
        Application app = RuntimeEnvironment.getApplication();
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are the runtime permissions Android 12 and later
        // require for scanning and connecting.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice paired = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        BluetoothDevice classic = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        BluetoothDevice le = adapter.getRemoteDevice("AA:BB:CC:DD:EE:03");
        // Only this device is marked LE; the other two keep the shadow's default type.
        shadowOf(le).setType(BluetoothDevice.DEVICE_TYPE_LE);
        // The bonded set is what the scan reports first.
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));

        // scan: bonded, then found by classic discovery, then an LE advertisement
        IBlueToothScanView host = new IBlueToothScanView() {
            public void startActivityForResult(Intent intent, int requestCode) { }
            public void unregisterReceiver(BroadcastReceiver r) { app.unregisterReceiver(r); }
            public Intent registerReceiver(BroadcastReceiver r, IntentFilter f) { return app.registerReceiver(r, f); }
            public <T> LifecycleTransformer<T> bindToLifecycle() { return null; }
            // Reports the Bluetooth permissions as granted, so the helper goes ahead.
            public boolean grantBTRequirePermission() { return true; }
        };
        BlueToothScanHelper scan = new BlueToothScanHelper(new ContextBridge<>(IBlueToothScanView.class, host));
        List<BluetoothDevice> seen = new ArrayList<>();
        // addAll appends each emitted list, so the expected list holds only if the emissions,
        // taken together, name each device once.
        scan.getDevicesData().observeForever(seen::addAll);
        // Scanning ALL starts classic discovery as well as the LE scan, as the next assert and the
        // LE callback below show.
        assertTrue(scan.scanDevices(BlueToothScanHelper.SCANTYPE.ALL));
        assertTrue(adapter.isDiscovering());
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, classic));
        // getSingleLeScanCallback needs exactly one registered LE callback, the one the scan
        // started; the RSSI and the empty scan record are not checked.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(le, -40, new byte[0]);
        // Found devices are handed on through the main looper, which has to be idled before the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(paired, classic, le), seen);
        scan.stopScanning();
        // Stopping the scan removes the LE callback.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // connect: the device accepts and offers the serial-port service
        BaseBTPresenter presenter = new BaseBTPresenter(le.getAddress());
        List<String> steps = new ArrayList<>();
        // connect emits the device address, then success, once connection and service discovery go
        // through.
        presenter.connect().subscribe(steps::add, e -> steps.add("error " + e.getMessage()));
        // The connector singleton holds the GATT created by connect, so this has to come after
        // subscribing.
        BluetoothGatt gatt = LEBlueToothConnector.getInstance().getBluetoothGatt();
        BluetoothGattService spp = new BluetoothGattService(UUID.fromString(BLE_SPP_Service), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString(BLE_SPP_Notify_Characteristic),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The client configuration descriptor is added so notifications on this characteristic can
        // be switched on.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG), BluetoothGattDescriptor.PERMISSION_WRITE));
        spp.addCharacteristic(notify);
        spp.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BLE_SPP_Write_Characteristic),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service is made discoverable before the connection is announced; the success step
        // checked next depends on discovery finding it.
        shadowOf(gatt).addDiscoverableService(spp);
        shadowOf(gatt).notifyConnection(le.getAddress());
        assertEquals(List.of(le.getAddress(), "success"), steps);

        // write: the request goes out, the device's reply ends it
        List<String> replies = new ArrayList<>();
        presenter.write(new BaseBTReq() {
            // calculateCheckCode(3, 0x10) gives the EC that the next assert expects.
            public String getDataForWriting() { return "55 03 10 " + calculateCheckCode(3, 0x10); }
        }).subscribe(replies::add, e -> replies.add("error " + e.getMessage()));
        // bytesToString writes the bytes as upper-case hex separated by spaces.
        assertEquals("55 03 10 EC", HexTransformUtils.bytesToString(shadowOf(gatt).getLatestWrittenBytes()));
        notify.setValue(new byte[]{0x55, 0x04, 0x20, 0x00, (byte) 0xDB});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        // The reply notification reaches the write's subscriber as one string in the same spaced
        // hex form.
        assertEquals(List.of("55 04 20 00 DB"), replies);

        // read: notifications become parsed responses on the main thread
        List<Integer> levels = new ArrayList<>();
        // A stream error shows up in levels as -1.
        Subscription reading = presenter.readLoop(Level.class).subscribe(r -> levels.add(r.value), e -> levels.add(-1));
        for (int v : new int[]{7, 9}) {
            // The last byte is 0 rather than a computed check, and the frames are still accepted.
            notify.setValue(new byte[]{0x55, 0x04, 0x21, (byte) v, 0});
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
            // Parsed responses arrive through the main looper, so it is idled after each
            // notification.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(7, 9), levels);
        // Unsubscribing stops the read loop before close releases the connection; isClosed
        // confirms close reached the GATT.
        reading.unsubscribe();
        presenter.close();
        assertTrue(shadowOf(gatt).isClosed());
    }
}
