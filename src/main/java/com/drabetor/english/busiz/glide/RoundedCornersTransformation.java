/*
 * Glide bitmap transformation that redraws the source into a pooled ARGB_8888 bitmap of the same
 * size, filling one rounded rectangle through a clamped BitmapShader and, for OTHER_TOP_LEFT,
 * painting the top-left square back in. equals, hashCode and updateDiskCacheKey all derive from
 * radius and cornerType, so Glide treats two instances with the same settings as the same
 * transformation when caching.
 */
package com.drabetor.english.busiz.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of a bitmap with the given radius (px); cornerType picks which corners.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Prefix for both hashCode and the disk cache key, keeping this transformation's keys apart
     * from other transformations' keys.
     */
    private static final String ID = "com.drabetor.english.busiz.glide.RoundedCornersTransformation";

    public enum CornerType {
        /** all four corners rounded */
        ALL,
        /** every corner rounded except the top-left one */
        OTHER_TOP_LEFT
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    /**
     * outWidth and outHeight are not used; the result keeps the source's own width and height.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed because the areas cut away outside the rounded corners must stay
        // transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Both radii equal radius, so each corner is a circular arc; e.g. radius 16 on a 100x60
        // bitmap rounds every corner by 16 px.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The same shader paints the original pixels back into that square; Math.min keeps the
        // square inside a bitmap smaller than the radius.
        if (cornerType == CornerType.OTHER_TOP_LEFT) {
            // square off the top-left corner again
            canvas.drawRect(0, 0, Math.min(radius, width), Math.min(radius, height), paint);
        }
        // Detaches the canvas from result so the canvas holds no reference to it after return.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // E.g. radius 16 gives the ID hash plus 160 for ALL and plus 161 for OTHER_TOP_LEFT.
        return ID.hashCode() + radius * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is ID followed by the radius and the enum name, e.g. radius 16 with ALL
        // ends in "16ALL", hashed as UTF-8.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
