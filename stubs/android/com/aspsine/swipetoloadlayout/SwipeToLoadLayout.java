// Stand-in for Aspsine's SwipeToLoadLayout: holds the scrolling target (the only child, or the
// middle one of header/target/footer) and watches touches without taking them: a pull down while
// the target is at its top refreshes, a push up while it is at its end loads more. Header and
// footer, when present, are shown only while refreshing / loading.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loadingMore, loadMoreEnabled = true;
    private boolean atTop, atEnd;
    private float downY;
    private final int slop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    private View child(int which) {
        int n = getChildCount();
        if (n < 3) return which == 1 && n > 0 ? getChildAt(0) : null;
        return getChildAt(which);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setRefreshing(false);
        setLoadingMore(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View target = child(1);
        if (target != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atTop = !target.canScrollVertically(-1);
            atEnd = !target.canScrollVertically(1);
        } else if (target != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > slop && atTop && !refreshing && refreshListener != null) {
                setRefreshing(true);
                refreshListener.onRefresh();
            } else if (dy < -slop && atEnd && loadMoreEnabled && !loadingMore && loadMoreListener != null) {
                setLoadingMore(true);
                loadMoreListener.onLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (child(0) != null) child(0).setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (child(2) != null) child(2).setVisibility(loadingMore ? VISIBLE : GONE);
    }
}
