package com.mitanix.g3.widget.bluetooth.scan;

/** One kind of device search (LE or classic), started and stopped by BlueToothScanHelper. */
public interface IBlueToothScanner {
    void scan();

    void stop();
}
