/*
 * Builds one TextView tab per adapter page when a ViewPager is attached, and keeps the tabs in
 * step with it. A tap either moves the pager or reports a reselect. The page-change listener then
 * recolours the tabs and invalidates, so onDraw moves the underline beneath the current tab.
 */
package com.drabetor.english.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equal tabs titled by the pager adapter's page titles, with a line under the selected one.
 * A tap switches the page and reports onTabSelect, or onTabReselect for the current tab.
 */
public class SlidingTabLayout extends LinearLayout {
    private final Paint paint = new Paint();
    private ViewPager viewPager;
    private OnTabSelectListener listener;

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; clearing this flag lets the underline be drawn.
        setWillNotDraw(false);
        paint.setColor(0xFF2F9BFF);
    }

    /**
     * The pager's adapter must be set before this call, since the tabs come from its count and
     * titles. Each further call rebuilds the tabs and adds one more page-change listener.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(16);
            tab.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == position) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    viewPager.setCurrentItem(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? 0xFF2F9BFF : 0xFF666666);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getChildAt returns null for an index that has no tab, and the line is then skipped.
        View tab = viewPager == null ? null : getChildAt(viewPager.getCurrentItem());
        if (tab != null) {
            float line = 3 * getResources().getDisplayMetrics().density;
            // The underline spans the middle half of the tab and is 3 dp tall. For example, a tab
            // 100 px wide at left 200 gets a line from 225 to 275.
            canvas.drawRect(tab.getLeft() + tab.getWidth() / 4f, getHeight() - line,
                    tab.getRight() - tab.getWidth() / 4f, getHeight(), paint);
        }
    }
}
