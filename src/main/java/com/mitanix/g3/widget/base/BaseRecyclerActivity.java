package com.mitanix.g3.widget.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mitanix.g3.widget.R;
import com.mitanix.g3.widget.Rview.RecycleViewDivider;
import com.mitanix.g3.widget.toolbar.BaseToolBarActivity;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * List screen. The subclass layout holds the list as swipe_target (and, to page, a
 * swipeToLoadLayout around it); once it is set, the list gets a MultiTypeAdapter, a linear layout
 * and a thin row divider, and register() adds the item binders.
 */
public abstract class BaseRecyclerActivity extends BaseToolBarActivity {
    protected RecyclerView recyclerView;
    protected SwipeToLoadLayout swipeToLoadLayout;
    protected MultiTypeAdapter adapter;
    private RecyclerView.ItemDecoration mDivider;

    @Override
    public void setContentView(int innerLayoutId, int outerLayoutId) {
        super.setContentView(innerLayoutId, outerLayoutId);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        adapter = new MultiTypeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDivider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.colorDiv));
        recyclerView.addItemDecoration(mDivider);
        recyclerView.setAdapter(adapter);
        register();
    }

    /**
     * Registers the item binders on adapter (and may change recyclerView's layout).
     */
    public abstract void register();

    /**
     * Drops the default row divider.
     */
    protected void removeItemDecoration() {
        recyclerView.removeItemDecoration(mDivider);
    }
}
