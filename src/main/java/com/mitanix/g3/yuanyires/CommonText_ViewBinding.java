/*
 * Binds seven views of a CommonText from the layout under source, and nulls each of them on
 * unbind. Every lookup is required, so construction throws if a layout lacks any of the seven ids
 * or holds another view type at one of them.
 */
package com.mitanix.g3.yuanyires;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommonText_ViewBinding<T extends CommonText> implements Unbinder {
    protected T target;

    @UiThread
    public CommonText_ViewBinding(T target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        // arrow_iv must hold a CheckBox for this cast to succeed.
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", CheckBox.class);
        // Unlike the edit-text binding, this one only requires a TextView at input_et, so an
        // EditText there also passes.
        target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", TextView.class);
        target.dividerlineIv = Utils.findRequiredViewAsType(source, R.id.dividerline_iv, "field 'dividerlineIv'", ImageView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
        target.isMustTv = Utils.findRequiredViewAsType(source, R.id.is_must_tv, "field 'isMustTv'", TextView.class);
        target.lebelTv = Utils.findRequiredViewAsType(source, R.id.lebel_tv, "field 'lebelTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameTv = null;
        target.arrowIv = null;
        target.inputEt = null;
        target.dividerlineIv = null;
        target.tipsTv = null;
        target.isMustTv = null;
        target.lebelTv = null;

        this.target = null;
    }
}
