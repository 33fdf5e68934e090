/*
 * Byte helpers for files and buffers: closing streams quietly, reading a whole file into memory,
 * cutting a buffer into fixed-size chunks and turning byte pairs into little-endian 16-bit values.
 */
package com.drabetor.english.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {

    /**
     * 关闭IO流
     *
     * @param io 实现了Closeable接口的类
     * @return 关闭成功返回 true，否则返回 false
     */
    public static boolean closeStream(Closeable io) {
        // A null stream counts as closed and returns true; only an IOException from close gives
        // false.
        if (null != io) {
            try {
                io.close();
            } catch (IOException ioe) {
                return false;
            }
        }
        return true;
    }

    /**
     * 读取文件为byte数组
     *
     * @param filePath 文件路径
     * @return 文件数据
     */
    public static byte[] readStream(String filePath) throws Exception {
        // The file is read whole into memory in 1024-byte chunks. A missing file throws here,
        // before the try, and the finally close covers any read that throws.
        FileInputStream fis = new FileInputStream(filePath);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while (-1 != (len = fis.read(buffer))) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            fis.close();
            return bos.toByteArray();
        } finally {
            closeStream(fis);
        }
    }

    /**
     * 把byte数组分割成小等份byte数组
     *
     * @param buffer byte数组
     * @param length byte数组的长度
     * @param size   每份的大小
     * @return 保存了每分byte数组的 ArrayList
     */
    public static ArrayList<byte[]> splitBuffer(byte[] buffer, int length, int size) {
        ArrayList<byte[]> array = new ArrayList<>();
        // Invalid sizes, a null buffer or a buffer shorter than length all give an empty list;
        // bytes past length are ignored.
        if (size <= 0 || length <= 0 || buffer == null || buffer.length < length) {
            return array;
        }
        int integerTimes = length / size; // 商
        if (length % size == 0) {
            for (int i = 0; i < integerTimes; i++) {
                byte[] childArray = new byte[size];
                System.arraycopy(buffer, i * size, childArray, 0, size);
                array.add(childArray);
            }
        } else {
            // When length is not a multiple of size, the last chunk holds the remainder: length 10
            // with size 4 gives chunks of 4, 4 and 2, while length 8 gives two chunks of 4.
            for (int i = 0; i < integerTimes + 1; i++) {
                if (i == integerTimes) {
                    byte[] childArray = new byte[length - i * size];
                    System.arraycopy(buffer, i * size, childArray, 0, length - i * size);
                    array.add(childArray);
                } else {
                    byte[] childArray = new byte[size];
                    System.arraycopy(buffer, i * size, childArray, 0, size);
                    array.add(childArray);
                }
            }
        }
        return array;
    }

    /**
     * 把byte数组转为short数组（小端序）
     *
     * @param src  byte数组
     * @param size 要转为short数组的大小
     * @return short数组
     */
    public static short[] byteArray2ShortArray(byte[] src, int size) {
        short[] dst = new short[size];
        for (int i = 0; i < size; i++) {
            // Masking with 0xFF stops sign extension, and the first byte is the low one, so 0x34
            // followed by 0x12 gives 0x1234. src must hold at least 2 × size bytes, or an index
            // exception is thrown.
            int firstByte = (0x000000FF & src[2 * i]);
            int secondByte = (0x000000FF & src[2 * i + 1]);
            dst[i] = (short) ((secondByte << 8) | firstByte);
        }
        return dst;
    }
}
