/*
 * Draws a speech-bubble TextView: a filled rounded rectangle with an optional triangular pointer
 * above or below it and an optional border, with the text drawn centered on top by
 * AppCompatTextView. Colors, border width, pointer height and direction come from the BubbleView
 * styleable attributes. setBubbleColor and setStroke can change them later and trigger a redraw.
 * The size is fixed at 40dp by 28dp regardless of layout constraints. Each draw paints the border
 * shapes at full size first, then paints the fill shapes over them inset by the border width, so
 * the border shows as a band strokeWidth thick.
 */
package com.drabetor.english.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;

import com.drabetor.english.R;

/**
 * 边框TextView
 */

public class BubbleView extends android.support.v7.widget.AppCompatTextView {

    private int bgColor;//填充颜色
    private int strokeColor;//边框颜色
    private int strokeWidth;//边框线宽

    /**
     * In pixels, default 30. drawRound leaves this much space both above and below the rectangle
     * whatever the direction.
     */
    private int triangleHeight;//三角形的高度
    private int triangleDirection;//三角形方向,0:没有  1：上  2：下

    private Paint mPaint;
    private Paint mStrokePaint;

    /**
     * Text line height plus vertical padding; half of it is the fill's corner radius.
     */
    private int labelHeight;
    /**
     * Corner radius of the shape being drawn; drawView sets it before each pass because the border
     * pass needs a larger value.
     */
    private int mRadius;
    /**
     * Measured size in pixels: width is set from 40dp in onMeasure, height from 28dp in init.
     */
    private int width;
    private int height;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // Without attrs every color, width, the pointer height and the direction stay 0, so
            // only the text is drawn.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BubbleView);

            // A color of 0 counts as unset: drawView skips the fill when bgColor is 0 and the
            // border when strokeColor or strokeWidth is 0.
            bgColor = ta.getColor(R.styleable.BubbleView_bgColor, 0);
            strokeColor = ta.getColor(R.styleable.BubbleView_strokeColor, 0);
            strokeWidth = ta.getDimensionPixelOffset(R.styleable.BubbleView_strokeWidth, 0);

            triangleHeight = ta.getDimensionPixelOffset(R.styleable.BubbleView_triangleHeight, 30);
            triangleDirection = ta.getInt(R.styleable.BubbleView_triangleDirection, 0);
            ta.recycle();
        }
        setGravity(Gravity.CENTER);
        // initPaint must run before labelHeight is computed, since getFontHeight reads mPaint,
        // whose text size is copied here.
        initPaint();

        labelHeight = getFontHeight() + getPaddingTop() + getPaddingBottom();
        height = dp2px(28);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs; the height was fixed in init.
        width = dp2px(40);
        this.setMeasuredDimension(width, height);

    }

    public void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setDither(true);
        mPaint.setTextSize(getTextSize());
    }

    public void initStrokePaint() {
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shapes are painted before super.onDraw so the text lands above them.
        drawView(canvas);
        super.onDraw(canvas);
    }

    private void drawView(Canvas canvas) {
        if (strokeColor != 0 && strokeWidth != 0) {
            // A new stroke Paint is created on every draw that has a border.
            initStrokePaint();
            mStrokePaint.setColor(strokeColor);
            // The border radius is strokeWidth larger than the fill radius, so its corners stay
            // concentric with the inset fill's corners.
            mRadius = labelHeight / 2 + strokeWidth;
            drawRound(canvas, mStrokePaint, 0);
            drawTriangle(canvas, mStrokePaint, 0);

        }
        if (bgColor != 0) {
            mPaint.setColor(bgColor);
            mRadius = labelHeight / 2;
            drawRound(canvas, mPaint, strokeWidth);
            drawTriangle(canvas, mPaint, strokeWidth);
        }
    }

    /**
     * 画圆角矩形
     */
    private void drawRound(Canvas canvas, Paint paint, int delta) {
        // Example with height 56, triangleHeight 10 and delta 2: left 2, top 12, right width-2,
        // bottom 44. The fill pass is inset by delta on all four sides.
        int mTop = triangleHeight;
        int mLeft = delta;
        int mBottom = height - triangleHeight - delta;
        int mRight = width - delta;
        canvas.drawRoundRect(mLeft, mTop + delta, mRight, mBottom, mRadius, mRadius, paint);
    }

    /**
     * 画三角形
     */
    private void drawTriangle(Canvas canvas, Paint paint, int delta) {
        Path path = new Path();
        // Direction 0 leaves the path empty, so drawPath paints nothing.
        switch (triangleDirection) {
            case 0:
                break;

            /**填充样式的排列**/
            //填充颜色时：     空心三角形，加上边框后
            //在外部时：      空心三角形的边是在边框的外边
            //在边框内部时：   空心三角形的边是在边框的中间

            case 1:
                // triangleHeight - delta         delta
                //内容区   |<——————>|             |<—>|
                //       \|/_______\|/           \|/_\|/
                path.moveTo(width / 2 - triangleHeight + delta / 2, triangleHeight + delta);
                // Upward pointer: the base lies on the rectangle's top edge at y =
                // triangleHeight+delta with half-width triangleHeight - delta/2, and the apex is
                // at y = delta + delta/2 (integer division). Example with width 80, triangleHeight
                // 10 and delta 4: the base runs from (32,14) to (48,14) and the apex is at (40,6).
                path.lineTo(width / 2, delta + delta / 2);
                path.lineTo(width / 2 + triangleHeight - delta / 2, triangleHeight + delta);
                break;
            case 2:
                // The downward pointer mirrors case 1 against the rectangle's bottom edge at
                // height - triangleHeight - delta.
                path.moveTo(width / 2 - triangleHeight + delta / 2, height - triangleHeight - delta);
                path.lineTo(width / 2, height - delta - delta / 2);
                path.lineTo(width / 2 + triangleHeight - delta / 2, height - triangleHeight - delta);
                break;
        }
        canvas.drawPath(path, paint);
    }

    //Paint对象能够获取字体的高度和宽度，因为它的尺寸与drawText的方法相同
    private int getFontHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative and descent positive, so their difference is the full line height.
        return Math.round(fm.descent - fm.ascent);//第一个参数大到小,第二个,小到大
    }

    //获得字宽
    private int getFontWidth() {
        String text = getText().toString();
        return (int) mPaint.measureText(text);//放回文本中字符串的宽度
    }

    //设置整个的背景颜色
    public void setBubbleColor(int resId) {
        // Takes a color resource id, not a color value.
        bgColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    //设置边框的颜色 ，TextView 的粗细
    public void setStroke(int resId, int strokeWidth) {
        strokeColor = ContextCompat.getColor(getContext(), resId);
        // Used directly as pixels.
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * 将dp转换为与之相等的px
     */
    protected int dp2px(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();//显示密度相关信息
        // The cast truncates, e.g. 28dp at density 2.625 is 73.5 and becomes 73.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

}
