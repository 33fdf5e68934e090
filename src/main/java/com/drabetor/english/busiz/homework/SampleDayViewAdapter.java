/*
 * Builds each day cell of the calendar picker from a custom layout: the inflated view is added to
 * the cell, and its text view becomes the day-of-month label, mirroring the cell's state.
 */
package com.drabetor.english.busiz.homework;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drabetor.english.R;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.DayViewAdapter;

public class SampleDayViewAdapter implements DayViewAdapter {

    @Override
    public void makeCellView(CalendarCellView parent) {
        View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_view_custom, null);
        TextView dayOfMonthView = (TextView) customView.findViewById(R.id.day_view);
        dayOfMonthView.setDuplicateParentStateEnabled(true);
        parent.addView(customView);
        parent.setDayOfMonthTextView(dayOfMonthView);
    }
}
