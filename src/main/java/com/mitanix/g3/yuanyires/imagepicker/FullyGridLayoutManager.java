package com.mitanix.g3.yuanyires.imagepicker;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that measures to its full content height inside a scrolling parent; support RecyclerView
 * 28 does this itself for wrap_content lists (auto-measure), so only the constructor is needed.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
