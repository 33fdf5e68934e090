package com.drabetor.english.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * A new bitmap turned clockwise by degree and then optionally mirrored left-right / upside
     * down; null for a null source.
     */
    public static Bitmap rotateAndMirror(Bitmap src, int degree, boolean mirrorX, boolean mirrorY) {
        if (src == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        matrix.postScale(mirrorX ? -1 : 1, mirrorY ? -1 : 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /** Writes the bitmap as a JPEG file; false when there is none or writing fails. */
    public static boolean saveBmp(Bitmap bmp, String path) {
        if (bmp == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
