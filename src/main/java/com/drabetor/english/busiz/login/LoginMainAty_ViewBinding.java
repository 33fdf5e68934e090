/*
 * Stores a LoginMainAty's logo, its two CommonEditText inputs and three buttons in the target's
 * fields. The login, register and fogetBtn views also get debouncing listeners that all forward to
 * one onViewClicked, which must branch on the clicked view's id. unbind, called once after
 * construction, nulls those fields, removes the three listeners and drops the target.
 */
package com.drabetor.english.busiz.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.CommonEditText;
import com.drabetor.english.R;

public class LoginMainAty_ViewBinding<T extends LoginMainAty> implements Unbinder {
  protected T target;

  /**
   * Private copies of the three clickable views, kept only so unbind can detach their listeners.
   */
  private View view2131296685;

  private View view2131296818;

  private View view2131296521;

  /**
   * Runs on the main thread. A missing id, or a view of another class, throws at this point with
   * the quoted text naming the field.
   */
  @UiThread
  public LoginMainAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.phoneTil = Utils.findRequiredViewAsType(source, R.id.phone_til, "field 'phoneTil'", CommonEditText.class);
    target.passwdTil = Utils.findRequiredViewAsType(source, R.id.passwd_til, "field 'passwdTil'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    view2131296818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.foget_btn, "field 'fogetBtn' and method 'onViewClicked'");
    target.fogetBtn = Utils.castView(view, R.id.foget_btn, "field 'fogetBtn'", TextView.class);
    view2131296521 = view;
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
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logo = null;
    target.phoneTil = null;
    target.passwdTil = null;
    target.loginBtn = null;
    target.registerBtn = null;
    target.fogetBtn = null;

    // Each listener captures the target, so it is removed here to stop the views keeping the
    // target reachable.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;

    this.target = null;
  }
}
