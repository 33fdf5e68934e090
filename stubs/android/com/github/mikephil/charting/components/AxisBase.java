// Stand-in for MPAndroidChart v3's AxisBase: colours, dashed grid, fixed bounds, label count and
// label formatter of an axis. Labels are always spread evenly over the shown range.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    private int gridColor = 0xFFBBBBBB, axisLineColor = 0xFF888888, labelCount = 6;
    private DashPathEffect gridDash;
    private float minimum, maximum;
    private boolean hasMinimum, hasMaximum;
    private IAxisValueFormatter formatter;

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setAxisMaximum(float max) {
        maximum = max;
        hasMaximum = true;
    }

    public void setAxisMinimum(float min) {
        minimum = min;
        hasMinimum = true;
    }

    public void setLabelCount(int count, boolean force) {
        // The force flag is ignored, and only the lower bound of 2 is kept. MPAndroidChart also
        // caps the count at 25.
        labelCount = Math.max(2, count);
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        formatter = f;
    }

    /** The axis range: the fixed bounds where set, else the data's. */
    public float[] range(float dataMin, float dataMax) {
        // Data bounds are used as they are. MPAndroidChart's YAxis adds 10% space above and below
        // by default, and it widens an equal min and max on both sides, not to min..min+1.
        float min = hasMinimum ? minimum : dataMin, max = hasMaximum ? maximum : dataMax;
        return new float[]{min, max > min ? max : min + 1};
    }

    /** Grid lines, labels and axis line over box for the values from..to (left to right or bottom to top). */
    public void render(Canvas canvas, Paint paint, RectF box, float from, float to, boolean horizontal, boolean labelsAtEnd) {
        if (!isEnabled()) return;
        paint.setStrokeWidth(1f);
        for (int i = 0; i < labelCount; i++) {
            float v = from + (to - from) * i / (labelCount - 1);
            float p = horizontal ? box.left + box.width() * i / (labelCount - 1) : box.bottom - box.height() * i / (labelCount - 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(gridColor);
            paint.setPathEffect(gridDash);
            if (horizontal) canvas.drawLine(p, box.top, p, box.bottom, paint);
            else canvas.drawLine(box.left, p, box.right, p, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getTextColor());
            String text = formatter != null ? formatter.getFormattedValue(v, this)
                    : v == Math.round(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
            if (horizontal) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, p, labelsAtEnd ? box.bottom + paint.getTextSize() : box.top - 2, paint);
            } else {
                paint.setTextAlign(labelsAtEnd ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, labelsAtEnd ? box.right + 2 : box.left - 2, p, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axisLineColor);
        if (horizontal) canvas.drawLine(box.left, labelsAtEnd ? box.bottom : box.top, box.right, labelsAtEnd ? box.bottom : box.top, paint);
        else canvas.drawLine(labelsAtEnd ? box.right : box.left, box.top, labelsAtEnd ? box.right : box.left, box.bottom, paint);
    }
}
