/*
 * Base list fragment that wraps a RecyclerView in a pull-to-refresh layout with an empty-content
 * placeholder, and leaves loading to subclasses through fetchData. fetchData runs on pull-down, on
 * a tap on the placeholder, and each time the fragment becomes visible. Subclasses drive the
 * spinner with show and dismiss, and pass loaded lists to showNoContent to switch between
 * placeholder and list. The layout's root must hold the placeholder as child 0 and the list
 * container as child 1.
 */
package com.mitanix.g3.yuanyires;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mitanix.g3.widget.base.BaseFragment;

import java.util.List;

public abstract class BaseRecyclerFrag extends BaseFragment {

    protected SwipeToLoadLayout swipeToLoadLayout;
    protected RecyclerView swipeTarget;
    TextView nocontentTv;
    FrameLayout nocontentFl;
    /**
     * Child order is relied on: index 0 is the empty placeholder, index 1 the content.
     */
    FrameLayout root;

    @Override
    public void onInitView() {
        nocontentTv = findViewById(R.id.nocontent_tv);
        nocontentFl = findViewById(R.id.nocontent_fl);
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        root = findViewById(R.id.root);
        // Pulling down starts a reload; within this class only dismiss turns refreshing off again.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        nocontentFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder is swapped for the list container before reloading, so the list
                // area is visible while the new load runs.
                nocontentFl.setVisibility(View.GONE);
                root.getChildAt(1).setVisibility(View.VISIBLE);
                fetchData();
            }
        });
        // Only pull-to-refresh is active; loading more at the bottom is off.
        swipeToLoadLayout.setLoadMoreEnabled(false);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onInitView has assigned the views, which show and dismiss tolerate
        // by checking swipeToLoadLayout for null.
        if (isVisibleToUser) {
            fetchData();
        }
    }

    @Override
    public int getContentView() {
        // This layout must contain every id looked up in onInitView.
        return R.layout.recycler_base_frag;
    }


    /**
     * fetch the data.
     */
    protected abstract void fetchData();

    /**
     * start the refreshing.
     */
    protected void show() {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    /**
     * stop the refreshing.
     */
    protected void dismiss() {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    protected void showNoContent(List list) {
        // An empty or null list shows child 0 and hides child 1; a list of three items does the
        // reverse.
        if (list == null || list.isEmpty()) {
            root.getChildAt(0).setVisibility(View.VISIBLE);
            root.getChildAt(1).setVisibility(View.GONE);
        } else {
            root.getChildAt(0).setVisibility(View.GONE);
            root.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
