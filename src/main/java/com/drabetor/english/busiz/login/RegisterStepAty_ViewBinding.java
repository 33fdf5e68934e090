/*
 * Stores a RegisterStepAty's phone input, password input, CounterView and securityEt field without
 * listeners. The next button additionally gets a debouncing listener forwarding to onViewClicked.
 * unbind reverses this once: it nulls the five fields, detaches the one listener and clears the
 * target.
 */
package com.drabetor.english.busiz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.widget.CounterView;
import com.mitanix.g3.yuanyires.CommonEditText;
import com.mitanix.g3.yuanyires.CommonPswText;
import com.drabetor.english.R;

public class RegisterStepAty_ViewBinding<T extends RegisterStepAty> implements Unbinder {
  protected T target;

  /**
   * Only the next button is clickable, so it is the only view kept here for unbind.
   */
  private View view2131296736;

  /**
   * Must run on the main thread. Every lookup is required, so a layout missing one of these ids,
   * or holding a view of another class, fails here with an IllegalStateException.
   */
  @UiThread
  public RegisterStepAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneTil = Utils.findRequiredViewAsType(source, R.id.phone_til, "field 'phoneTil'", CommonEditText.class);
    target.pswTil = Utils.findRequiredViewAsType(source, R.id.psw_til, "field 'pswTil'", CommonPswText.class);
    target.counterView = Utils.findRequiredViewAsType(source, R.id.counter_btn, "field 'counterView'", CounterView.class);
    target.securityEt = Utils.findRequiredViewAsType(source, R.id.sercurity_et, "field 'securityEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneTil = null;
    target.pswTil = null;
    target.counterView = null;
    target.securityEt = null;
    target.nextBtn = null;

    view2131296736.setOnClickListener(null);
    view2131296736 = null;

    this.target = null;
  }
}
