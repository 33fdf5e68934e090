package com.mitanix.g3.widget.bluetooth.utils;

/** Bytes as upper-case hex text with single spaces, e.g. {0x55, 0x04} is "55 04". */
public class HexTransformUtils {

    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Hex text, spaces optional, to bytes: "55 04 20" and "550420" both give 3 bytes. */
    public static byte[] stringToBytes(String hex) {
        String s = hex.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** num as upper-case hex padded with zeros to width digits, e.g. (0xF, 2) is "0F". */
    public static String numToHax(int num, int width) {
        StringBuilder s = new StringBuilder(Integer.toHexString(num).toUpperCase());
        while (s.length() < width) s.insert(0, '0');
        return s.toString();
    }
}
