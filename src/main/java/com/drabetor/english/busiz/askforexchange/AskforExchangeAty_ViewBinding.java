/*
 * Binds AskforExchangeAty's five annotated view fields to views found by id and clears them again
 * on unbind; ButterKnife.bind(this) in the activity's onCreate is what creates it.
 */
package com.drabetor.english.busiz.askforexchange;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class AskforExchangeAty_ViewBinding implements Unbinder {
    private AskforExchangeAty target;

    /**
     * Searches from the window's decor view, so the content view must already be set, as onCreate
     * does before binding.
     */
    public AskforExchangeAty_ViewBinding(AskforExchangeAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskforExchangeAty_ViewBinding(AskforExchangeAty target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the quoted
        // field, so a layout change fails at bind time rather than on first use.
        target.tiaokeLayout = Utils.findRequiredViewAsType(source, R.id.tiaoke, "field 'tiaokeLayout'", RelativeLayout.class);
        target.tiaokeTimes = Utils.findRequiredViewAsType(source, R.id.tiaoke_times, "field 'tiaokeTimes'", TextView.class);
        target.tiaokePoint = Utils.findRequiredViewAsType(source, R.id.tiaoke_point, "field 'tiaokePoint'", TextView.class);
        target.tiaokeTitle = Utils.findRequiredViewAsType(source, R.id.tiaoke_title, "field 'tiaokeTitle'", TextView.class);
        target.qingjiaLayout = Utils.findRequiredViewAsType(source, R.id.qingjia, "field 'qingjiaLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AskforExchangeAty target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tiaokeLayout = null;
        target.tiaokeTimes = null;
        target.tiaokePoint = null;
        target.tiaokeTitle = null;
        target.qingjiaLayout = null;
    }
}
