/*
 * Supplies a table view with cells from a list of rows, where each row is a list of CellInfo, and
 * reads row count, column count, widths, heights and alignment from that list. The first two rows
 * are fixed headers using the head layout, and the first column is fixed. Later rows alternate
 * between two content layouts by row parity. Each bound cell's text view is tagged with its row
 * and column and, depending on its CellInfo flags, gets the shared click or long-click listener
 * with a matching text color.
 */
package com.mitanix.g3.widget.table;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mitanix.g3.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格数据配置,链接特定业务类
 */

public class ReportTableAdapter extends SampleTableAdapter {
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Rows of cells, indexed as tableData.get(row).get(column); getTableData hands out this same
     * list, so a caller's edits change what the adapter reports.
     */
    private List<List<CellInfo>> tableData;

    public ReportTableAdapter(Context context, List<List<CellInfo>> tableData) {
        super(context);
        this.tableData = tableData;
    }

    public ReportTableAdapter(Context context) {
        // Starts empty, so getRowCount, getColumnCount and getWidth all return 0 until rows are
        // added to the list.
        this(context, new ArrayList<>());
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public List<List<CellInfo>> getTableData() {
        return tableData;
    }

    @Override
    public String getCellString(int row, int column) {
        return tableData.get(row).get(column).getText();
    }


    @Override
    protected void setText(int row, int column, View convertView, String textToSet) {
        TextView text = ((TextView) convertView.findViewById(android.R.id.text1));
        text.setText(textToSet);
        text.setTag(R.id.tag_column, column);
        text.setTag(R.id.tag_row, row);
        // Each branch sets clickability, color and both listeners, because getView reuses a
        // passed-in view and it must not keep the previous cell's listeners; the listener fields
        // are read at bind time, so a listener set later only reaches cells bound afterwards.
        CellInfo cellInfo = tableData.get(row).get(column);
        // Clickable is checked first, so a cell flagged both clickable and long-clickable only
        // gets the click listener and the blue color.
        if (cellInfo.isClickable()) {
            text.setClickable(true);
            text.setTextColor(Color.parseColor("#2196f3"));
            text.setOnClickListener(onClickListener);
            text.setOnLongClickListener(null);
        } else if (cellInfo.isLongClickable()) {
            text.setClickable(false);
            text.setLongClickable(true);
            text.setTextColor(Color.BLACK);
            text.setOnClickListener(null);
            text.setOnLongClickListener(onLongClickListener);
        } else {
            text.setClickable(false);
            text.setLongClickable(false);
            text.setTextColor(Color.BLACK);
            text.setOnClickListener(null);
            text.setOnLongClickListener(null);
        }
    }

    @Override
    public int getLayoutResource(int row, final int column) {
        final int layoutResource;
        // Example: rows 0 and 1 give type 0 (head layout), row 2 gives type 1, row 3 gives type 2;
        // getItemViewType only returns 0 to 2.
        switch (getItemViewType(row, column)) {
            case 0:
                layoutResource = R.layout.table_cell_head;
                break;
            case 1:
                layoutResource = R.layout.table_cell_content_1;
                break;
            case 2:
                layoutResource = R.layout.table_cell_content_2;
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return layoutResource;
    }

    @Override
    public int getRowCount() {
        return tableData.size();
    }

    @Override
    public int getColumnCount() {
        if (tableData.isEmpty()) {
            return 0;
        }

        // Column count comes from the second row when there are at least two rows, otherwise from
        // the first; rows sized 3, 5, 5 give 5.
        return (tableData.size() > 1 ? tableData.get(1) : tableData.get(0)).size();
    }

    @Override
    public int getWidth(int column) {
        if (tableData.isEmpty()) {
            return 0;
        }
        // 第二行的为主要的显示对象
        int width = (tableData.size() > 1 ? tableData.get(1) : tableData.get(0)).get(column).getWidth();
        // Falls back to the first row's width when the chosen row's width is 0 or less; e.g.
        // second row width 0 and first row width 120 gives 120.
        return width <= 0 ? tableData.get(0).get(column).getWidth() : width;
    }

    @Override
    public int getHeight(int row) {
        // The first cell's height stands for the whole row; an empty row gets height 0.
        return tableData.get(row).isEmpty() ? 0 : tableData.get(row).get(0).getHeight();
    }

    @Override
    public int getItemViewType(int row, int column) {
        // The bound of 2 matches getFixedHeaderRowCount, so both fixed header rows use the head
        // layout.
        if (row < 2) {
            return 0;
        } else if (row % 2 == 0) {
            return 1;
        } else {
            return 2;
        }
    }


    @Override
    public boolean isLeft(int row, int column) {
        return tableData.get(row).get(column).isLeft();
    }

    @Override
    public boolean isTop(int row, int column) {
        return tableData.get(row).get(column).isTop();
    }

    @Override
    public int getFixedHeaderRowCount() {
        return 2;
    }

    @Override
    public int getFixedLeftColumnCount() {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values getItemViewType can return.
        return 3;
    }
}
