/*
 * Binds four views of a CommonSmsButton from the source layout, including a CounterView, and nulls
 * them on unbind. The constructor must run first, and unbind may run only once, because it clears
 * target and checks it on entry.
 */
package com.mitanix.g3.yuanyires;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitanix.g3.widget.CounterView;

public class CommonSmsButton_ViewBinding<T extends CommonSmsButton> implements Unbinder {
    protected T target;

    @UiThread
    public CommonSmsButton_ViewBinding(T target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        // The lookup casts to CounterView, so the layout must place that widget type at
        // counter_btn.
        target.counterBtn = Utils.findRequiredViewAsType(source, R.id.counter_btn, "field 'counterBtn'", CounterView.class);
        target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
        target.dividerlineIv = Utils.findRequiredViewAsType(source, R.id.dividerline_iv, "field 'dividerlineIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameTv = null;
        target.counterBtn = null;
        target.inputEt = null;
        target.dividerlineIv = null;

        // Nulling target makes the already-cleared check fail on any later call.
        this.target = null;
    }
}
