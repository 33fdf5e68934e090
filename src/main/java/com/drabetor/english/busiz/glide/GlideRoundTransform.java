package com.drabetor.english.busiz.glide;

/**
 * Rounded corners of radius px: all four corners, or the corners cornerType names.
 */
public class GlideRoundTransform extends RoundedCornersTransformation {

    public GlideRoundTransform(int radius) {
        this(radius, CornerType.ALL);
    }

    public GlideRoundTransform(int radius, CornerType cornerType) {
        super(radius, cornerType);
    }
}
