// Stand-in for MPAndroidChart v3's LineDataSet: a straight-segment line through its entries, with
// optional point circles. Fill, highlight and value texts are not drawn by this chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR }

    private final List<Entry> entries;
    private final String label;
    private YAxis.AxisDependency dependency = YAxis.AxisDependency.LEFT;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> yVals, String label) {
        entries = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public boolean addEntry(Entry e) {
        return entries.add(e);
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.dependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return dependency;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    /**
     * This setter and the next two have empty bodies, so fill colour, highlight colour and value
     * texts are not kept. MPAndroidChart's LineDataSet stores each of them.
     */
    public void setFillColor(int color) {
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
    }

    /**
     * The mode is ignored and segments stay straight. The library also draws stepped and cubic
     * lines.
     */
    public void setMode(Mode mode) {
    }
}
