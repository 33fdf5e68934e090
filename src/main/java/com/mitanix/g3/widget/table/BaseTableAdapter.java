package com.mitanix.g3.widget.table;

import android.view.View;
import android.view.ViewGroup;

/**
 * Data of a table with fixed header rows and fixed left columns: cell views, sizes and view types.
 */
public abstract class BaseTableAdapter {
    public abstract int getRowCount();

    public abstract int getColumnCount();

    public abstract View getView(int row, int column, View convertView, ViewGroup parent);

    public abstract int getWidth(int column);

    public abstract int getHeight(int row);

    public abstract int getItemViewType(int row, int column);

    public abstract int getViewTypeCount();

    /** Whether the cell's text is aligned to the left (else centred). */
    public abstract boolean isLeft(int row, int column);

    /** Whether the cell's text is aligned to the top (else centred). */
    public abstract boolean isTop(int row, int column);

    public abstract int getFixedHeaderRowCount();

    public abstract int getFixedLeftColumnCount();
}
