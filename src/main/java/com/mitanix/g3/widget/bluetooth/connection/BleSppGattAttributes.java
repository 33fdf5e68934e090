package com.mitanix.g3.widget.bluetooth.connection;

/**
 * GATT UUIDs of a BLE serial-port (SPP) module: its service, the characteristic that notifies
 * received bytes, the one written to, and the standard descriptor that turns notifications on.
 */
public class BleSppGattAttributes {
    public static final String BLE_SPP_Service = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SPP_Notify_Characteristic = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static final String BLE_SPP_Write_Characteristic = "0000ffe2-0000-1000-8000-00805f9b34fb";
    public static final String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}
