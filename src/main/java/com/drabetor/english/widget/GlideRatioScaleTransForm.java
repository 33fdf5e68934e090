/*
 * Glide target that shows a loaded bitmap and sets the ImageView's height to keep the bitmap's
 * aspect ratio at the view's width.
 */
package com.drabetor.english.widget;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * 图片按宽度比例加载Glide Target(适用于Recyclerview)
 * 只需要给ImageView设置一个相对(RecyclerView)的宽度，然后该Target会计算比例进行图片拉伸
 */
public class GlideRatioScaleTransForm extends ImageViewTarget<Bitmap> {
    public GlideRatioScaleTransForm(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        if (null == resource) {
            return;
        }
        view.setImageBitmap(resource);
        int bitmapWidth = resource.getWidth();
        int bitmapHeight = resource.getHeight();
        int viewW = view.getWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Before the view has been laid out its width is 0, so the width from the layout params is
        // used.
        int windowsWidth = viewW <= 0 ? layoutParams.width : viewW;
        // The two 0.2 factors cancel, so this is viewWidth / bitmapWidth. A 400×300 bitmap in an
        // 800px-wide view gets scale 2 and a height of 600px.
        float scale = (float) (windowsWidth * 0.2) / (float) (bitmapWidth * 0.2);
        int viewH = (int) (bitmapHeight * scale);
        layoutParams.height = viewH;
        view.setLayoutParams(layoutParams);
    }
}
