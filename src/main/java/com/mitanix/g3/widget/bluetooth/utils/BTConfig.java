/*
 * Holds mutable static Bluetooth settings: a demo flag and connect, discover, read and write
 * timeouts, written as seconds times 1000.
 */
package com.mitanix.g3.widget.bluetooth.utils;

public class BTConfig {
    public static boolean IS_DEMO = false;

    public static int TIMEOUT_BT_CONNECT = 5 * 1000;
    public static int TIMEOUT_BT_DISCOVER = 5 * 1000;
    public static int TIMEOUT_BT_READ = 2 * 1000;
    public static int TIMEOUT_BT_WRITE = 5 * 1000;
}
