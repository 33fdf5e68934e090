// Stand-in for SwipeToLoadLayout's OnLoadMoreListener: called when the user pushes up at the end.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
