// Stand-in for SwipeToLoadLayout's OnRefreshListener: called when the user pulls down at the top.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
