// Stand-in for chaychan's BottomBarLayout: a row of tab views (its children). A tap selects a tab
// and, once setViewPager is called, turns the pager, whose page changes select the tab in turn.
// setUnread draws a red count badge at the top right of a tab.
package com.chaychan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBarLayout extends LinearLayout {
    private final SparseIntArray unread = new SparseIntArray();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
        }
        setCurrentItem(0);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        setCurrentItem(pager.getCurrentItem());
    }

    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
        if (viewPager != null && viewPager.getCurrentItem() != position) viewPager.setCurrentItem(position, false);
    }

    /**
     * The count is kept here and painted over the tab by dispatchDraw. The library instead passes
     * it to the tab item's own badge view.
     */
    public void setUnread(int position, int unreadNum) {
        unread.put(position, unreadNum);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float r = paint.getTextSize();
        for (int i = 0; i < getChildCount(); i++) {
            int n = unread.get(i);
            if (n <= 0) continue;
            View tab = getChildAt(i);
            float cx = tab.getLeft() + tab.getWidth() * 0.7f, cy = tab.getTop() + r;
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(n > 99 ? "99+" : String.valueOf(n), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
