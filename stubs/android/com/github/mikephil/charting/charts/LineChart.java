// Stand-in for MPAndroidChart v3's LineChart: a View that keeps LineData and draws it as lines
// over its axes, showing a window of the x range (setVisibleXRange / moveViewToX). No touch
// gestures, description, legend or highlights.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT), mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected XAxis mXAxis = new XAxis();
    protected ComponentBase mDescription = new ComponentBase(), mLegend = new ComponentBase();
    protected LineData mData;
    private boolean drawGridBackground = true, drawBorders;
    private int borderColor = Color.BLACK;
    private float visibleXRange, viewX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /** The x span shown at once (the larger bound; the window does not zoom). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        visibleXRange = maxXRange;
        invalidate();
    }

    /** Puts x at the left edge of the window, as far as the axis range allows. */
    public void moveViewToX(float xValue) {
        viewX = xValue;
        invalidate();
    }

    /**
     * Only redraws here, unlike MPAndroidChart, which also recomputes axis bounds and offsets. The
     * bounds here are read from the entries on every draw anyway.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Data min and max of x (or of y for the sets on the given axis). */
    private float[] dataRange(boolean x, YAxis.AxisDependency side) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                if (!x && set.getAxisDependency() != side) continue;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float v = x ? set.getEntryForIndex(i).getX() : set.getEntryForIndex(i).getY();
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        return min > max ? new float[]{0, 1} : new float[]{min, max};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * d);
        RectF box = new RectF(32 * d, 12 * d, getWidth() - (mAxisRight.isEnabled() ? 32 : 12) * d, getHeight() - 16 * d);
        if (box.width() <= 0 || box.height() <= 0) return;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(box, paint);
        }
        float[] xr = dataRange(true, null);
        xr = mXAxis.range(xr[0], xr[1]);
        float span = visibleXRange > 0 ? Math.min(visibleXRange, xr[1] - xr[0]) : xr[1] - xr[0];
        float from = Math.max(xr[0], Math.min(viewX, xr[1] - span)), to = from + span;
        float[] left = dataRange(false, YAxis.AxisDependency.LEFT), right = dataRange(false, YAxis.AxisDependency.RIGHT);
        left = mAxisLeft.range(left[0], left[1]);
        right = mAxisRight.range(right[0], right[1]);
        mXAxis.render(canvas, paint, box, from, to, true, mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM);
        mAxisLeft.render(canvas, paint, box, left[0], left[1], false, false);
        mAxisRight.render(canvas, paint, box, right[0], right[1], false, true);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(box, paint);
        }
        // When there is no data, this stub still draws the grid background and the axes over a
        // 0..1 range. MPAndroidChart's chart instead draws only its no-data text.
        if (mData == null) return;
        canvas.save();
        canvas.clipRect(box);
        for (ILineDataSet set : mData.getDataSets()) {
            float[] yr = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            path.reset();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = box.left + (e.getX() - from) / span * box.width();
                float py = box.bottom - (e.getY() - yr[0]) / (yr[1] - yr[0]) * box.height();
                if (i == 0) path.moveTo(px, py);
                else path.lineTo(px, py);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(px, py, 3 * d, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }
}
