/*
 * Fills six view fields of a CommonEditText from the layout under source, and empties them on
 * unbind. Every lookup is required, so construction throws if any of the six ids is missing or
 * holds the wrong view type.
 */
package com.mitanix.g3.yuanyires;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommonEditText_ViewBinding<T extends CommonEditText> implements Unbinder {
    protected T target;

    @UiThread
    public CommonEditText_ViewBinding(T target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        // The view at arrow_iv must be a CheckBox, or this lookup throws.
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", CheckBox.class);
        target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
        target.dividerlineIv = Utils.findRequiredViewAsType(source, R.id.dividerline_iv, "field 'dividerlineIv'", ImageView.class);
        target.isMustTv = Utils.findRequiredViewAsType(source, R.id.is_must_tv, "field 'isMustTv'", TextView.class);
        target.lebelTv = Utils.findRequiredViewAsType(source, R.id.lebel_tv, "field 'lebelTv'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this one, so that these six fields are still
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Once unbind has run, target is null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameTv = null;
        target.arrowIv = null;
        target.inputEt = null;
        target.dividerlineIv = null;
        target.isMustTv = null;
        target.lebelTv = null;

        this.target = null;
    }
}
