/*
 * Copies five views found under a source view into a BaseRecyclerFrag's fields, and clears them
 * again on unbind. The constructor resolves each view by id through Butter Knife, and unbind nulls
 * the same fields. When a field is added, both lists must be changed together.
 */
package com.mitanix.g3.yuanyires;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public class BaseRecyclerFrag_ViewBinding<T extends BaseRecyclerFrag> implements Unbinder {
    protected T target;

    @UiThread
    public BaseRecyclerFrag_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view there has another type; the quoted
        // text names the field in that error.
        target.nocontentTv = Utils.findRequiredViewAsType(source, R.id.nocontent_tv, "field 'nocontentTv'", TextView.class);
        target.nocontentFl = Utils.findRequiredViewAsType(source, R.id.nocontent_fl, "field 'nocontentFl'", FrameLayout.class);
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of doing nothing, because target was nulled by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nocontentTv = null;
        target.nocontentFl = null;
        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.root = null;

        this.target = null;
    }
}
