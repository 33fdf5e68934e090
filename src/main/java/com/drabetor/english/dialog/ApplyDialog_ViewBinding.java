/*
 * Connects ApplyDialog's text view field and click method to its layout. The constructor looks up
 * the text view and both buttons and routes each button's clicks to onViewClicked; unbind undoes
 * all of this.
 */
package com.drabetor.english.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class ApplyDialog_ViewBinding implements Unbinder {
  private ApplyDialog target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View view7f090261;

  private View view7f09038c;

  @UiThread
  public ApplyDialog_ViewBinding(ApplyDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method if the id is missing
    // from the layout.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_btn, "method 'onViewClicked'");
    view7f090261 = view;
    // The debouncing listener ignores a click that follows another very quickly, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    view7f09038c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;

    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f09038c.setOnClickListener(null);
    view7f09038c = null;
  }
}
