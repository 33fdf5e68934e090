/*
 * Connects BaseYesNoDialog's title field and click method to its layout. The constructor finds the
 * title view and both buttons and sends each button's clicks to onViewClicked; unbind reverses
 * this.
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

public class BaseYesNoDialog_ViewBinding implements Unbinder {
  private BaseYesNoDialog target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View view7f090084;

  private View view7f09038c;

  @UiThread
  public BaseYesNoDialog_ViewBinding(BaseYesNoDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // A missing id makes the required lookup throw, naming the method it was meant for.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    view7f090084 = view;
    // Debouncing drops a click that arrives right after another, so a double tap triggers
    // onViewClicked once.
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
    BaseYesNoDialog target = this.target;
    // Clearing target first makes any repeated unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f09038c.setOnClickListener(null);
    view7f09038c = null;
  }
}
