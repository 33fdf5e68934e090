/*
 * Base adapter that turns a row and column into a cell view and leaves the cell string and the
 * layout choice to subclasses. getView inflates a layout only when no view is passed in, then
 * setText fills android.R.id.text1 and tags it with the position. The inflater is created once
 * from the constructor's context and reused for every cell.
 */
package com.mitanix.g3.widget.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanix.g3.widget.R;

/**
 * Renders each cell by inflating a layout and filling its text1 view with the cell string.
 */
public abstract class SampleTableAdapter extends BaseTableAdapter {

    private final Context context;
    private final LayoutInflater inflater;

    public SampleTableAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached, so the parent's layout params apply
            // while the caller adds the view itself.
            convertView = inflater.inflate(getLayoutResource(row, column), parent, false);
        }
        // A reused view keeps its old layout, so only its text and tags are refreshed here.
        setText(row, column, convertView, getCellString(row, column));

        return convertView;
    }

    protected void setText(int row, int column, View convertView, String textToSet) {
        TextView text = ((TextView) convertView.findViewById(android.R.id.text1));
        text.setText(textToSet);
        // Row and column tags let a shared click listener read back which cell was tapped.
        text.setTag(R.id.tag_column, column);
        text.setTag(R.id.tag_row, row);
    }

    public abstract String getCellString(int row, int column);


    public abstract int getLayoutResource(int row, int column);
}
