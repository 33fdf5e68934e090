/*
 * Styles an MPAndroidChart LineChart in white, with a left axis fixed from -10 to 200 and an x
 * axis labelled as minutes and seconds, then plots a growing series. addEntry appends points to
 * the first data set, widens the x axis one fixed-width page at a time and scrolls to follow.
 * addLine places extra data sets after that series, and removeEntries restarts it. The data
 * container is set up in onFinishInflate, and the data methods return early while mData is null.
 */
package com.mitanix.g3.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WhiteLineChartView extends LineChart{

    /**
     * Passing true to setLabelCount forces exactly this many labels, spread evenly across the
     * axis.
     */
    public static final int XAXIS_LABEL_COUNT = 8;

    /**
     * Width of one x-axis page in x units. The formatter reads these as milliseconds, so one page
     * spans 00:00 to 00:40.
     */
    private float perPageWidth = 40000f;
    /**
     * Number of pages the axis currently spans; addEntry sets the axis maximum to perPageWidth
     * times this.
     */
    private float currentPage = 0f;

    private Entry latestEntry;
    private float yMaxValue;

    public WhiteLineChartView(Context context) {
        this(context, null);
    }

    public WhiteLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setDrawGridBackground(false);
        setDrawBorders(true);
        setBorderColor(Color.WHITE);

        yMaxValue = 200f;

        mAxisLeft.setEnabled(true);
        mAxisLeft.setGridColor(Color.WHITE);
        mAxisLeft.setTextColor(Color.WHITE);
        mAxisLeft.setAxisLineColor(Color.WHITE);
        mAxisRight.setEnabled(false);
        mAxisLeft.enableGridDashedLine(10f, 10f, 10f);
        mAxisLeft.setAxisMaximum(yMaxValue);
        mAxisLeft.setAxisMinimum(-10f);

        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setGridColor(Color.WHITE);
        mXAxis.setTextColor(Color.WHITE);
        mXAxis.setAxisLineColor(Color.WHITE);
        mXAxis.enableGridDashedLine(10f, 10f, 10f);
        mXAxis.setAxisMaximum(perPageWidth);
        mXAxis.setAxisMinimum(0);
        mXAxis.setLabelCount(XAXIS_LABEL_COUNT, true);
        // x values are read as milliseconds in UTC, so no time-zone offset shifts them: 65,000
        // becomes 01:05. Minutes wrap past an hour, so 3,660,000 reads 01:00.
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis((long) value);
                SimpleDateFormat formmat = new SimpleDateFormat("mm:ss", Locale.US);
                formmat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return formmat.format(calendar.getTime());
            }
        });

        // Equal minimum and maximum keep the viewport exactly one page wide.
        setVisibleXRange(perPageWidth, perPageWidth);

        mDescription.setEnabled(false);

        mLegend.setEnabled(false);

        // mData is assigned only here, which is what the null guards in the data methods depend
        // on.
        mData = new LineData();
    }

    public void addEntry(float x, float y) {
        if (mData == null) {
            return;
        }

        // Index 0 is the series this method writes to; it is created on the first entry.
        ILineDataSet dataSet = mData.getDataSetByIndex(0);

        if (dataSet == null) {
            dataSet = createDataSet();
            mData.addDataSet(dataSet);
        }

        latestEntry = new Entry(x, y);
        mData.addEntry(latestEntry, 0);
        mData.notifyDataChanged();

        // Extend the x axis by one page once the entry passes its end
        if (x > perPageWidth * currentPage) {
            // Only one page is added per call. For example, at page 1 (maximum 40,000), x = 45,000
            // moves to page 2 with maximum 80,000, and x = 100,000 would also stop at 80,000.
            currentPage ++;
            mXAxis.setAxisMaximum(perPageWidth * currentPage);
        }

        notifyDataSetChanged();

        // Reapplied after the data change to keep the viewport one page wide, then scrolled to the
        // current page's end.
        setVisibleXRange(perPageWidth, perPageWidth);
        moveViewToX(perPageWidth * currentPage);
    }

    /**
     * Returns 0 until the first addEntry.
     */
    public float getLatestX() {
        if (latestEntry != null) {
            return latestEntry.getX();
        }

        return 0f;
    }

    public void addLine(ILineDataSet data) {
        if (mData == null || data == null) {
            return;
        }

        // Seeding index 0 with a (0, 0) entry puts the added line at index 1 or later, leaving
        // index 0 for addEntry.
        ILineDataSet dataSet = mData.getDataSetByIndex(0);

        if (dataSet == null) {
            dataSet = createDataSet();
            dataSet.addEntry(new Entry(0, 0));
            mData.addDataSet(dataSet);
        }

        mData.addDataSet(data);
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * The live series is drawn as a thin, straight white line on the left axis, with no point
     * circles or value labels.
     */
    private LineDataSet createDataSet() {
        LineDataSet set = new LineDataSet(null, "Dynamic Data");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.WHITE);
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setFillColor(Color.WHITE);
        set.setHighLightColor(Color.WHITE);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        return set;
    }

    public void removeEntries() {
        if (mData == null) {
            return;
        }
        // Only the first series is cleared and reseeded with (0, 0). Other lines and the axis
        // maximum stay as they are until the next addEntry recalculates the page.
        currentPage = 0f;
        List<ILineDataSet> dataSets = mData.getDataSets();
        if (dataSets != null && dataSets.size() > 0) {
            dataSets.get(0).clear();
            dataSets.get(0).addEntry(new Entry(0, 0));

            setVisibleXRange(perPageWidth, perPageWidth);
            moveViewToX(0);
        }

    }

    public float getLatestY() {
        if (latestEntry != null) {
            return latestEntry.getY();
        }

        return 0f;
    }
}
