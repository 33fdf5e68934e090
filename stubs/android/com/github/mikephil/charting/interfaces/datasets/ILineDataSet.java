// Stand-in for MPAndroidChart v3's ILineDataSet: the points and look of one line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    void clear();

    boolean addEntry(Entry e);

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    YAxis.AxisDependency getAxisDependency();
}
