/*
 * Binds SettingsAty's views and click handlers in the form ButterKnife generates: the constructor
 * finds each required view in the given root, casts it into the activity's field and attaches a
 * listener that forwards to onViewClicked, and unbind reverses that. The View fields keep the
 * clickable views so their listeners can be removed later, including complaint, which has no
 * activity field. Construction must happen after the content view is set, and unbind may run only
 * once.
 */
package com.drabetor.english.busiz.mine;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.drabetor.english.R;

public class SettingsAty_ViewBinding implements Unbinder {
  private SettingsAty target;

  private View changepswView;
  private View autoView;
  private View clearView;
  private View policyView;
  private View inviteView;
  private View logoutView;
  private View complaintView;

  public SettingsAty_ViewBinding(SettingsAty target) {
    // The one-argument form uses the window's decor view as the root, so every id is searched in
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsAty_ViewBinding(final SettingsAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string goes
    // into that error message to name the field and method involved.
    view = Utils.findRequiredView(source, R.id.changepsw_stv, "field 'changepswStv' and method 'onViewClicked'");
    target.changepswStv = Utils.castView(view, R.id.changepsw_stv, "field 'changepswStv'", SuperTextView.class);
    changepswView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // current one, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_stv, "field 'autoStv' and method 'onViewClicked'");
    target.autoStv = Utils.castView(view, R.id.auto_stv, "field 'autoStv'", SuperTextView.class);
    autoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_stv, "field 'clearStv' and method 'onViewClicked'");
    target.clearStv = Utils.castView(view, R.id.clear_stv, "field 'clearStv'", SuperTextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy, "field 'policyStv' and method 'onViewClicked'");
    target.policyStv = Utils.castView(view, R.id.policy, "field 'policyStv'", SuperTextView.class);
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // versionStv is display-only, so it is found and typed in one step, with no listener and no
    // saved View.
    target.versionStv = Utils.findRequiredViewAsType(source, R.id.version_stv, "field 'versionStv'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.invite, "field 'inviteStv' and method 'onViewClicked'");
    target.inviteStv = Utils.castView(view, R.id.invite, "field 'inviteStv'", SuperTextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_stv, "field 'logoutStv' and method 'onViewClicked'");
    target.logoutStv = Utils.castView(view, R.id.logout_stv, "field 'logoutStv'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // complaint is only a click target; there is no activity field to cast it into.
    view = Utils.findRequiredView(source, R.id.complaint, "method 'onViewClicked'");
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsAty target = this.target;
    // A second unbind call fails here, which also stops the listener removal below from running on
    // views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changepswStv = null;
    target.autoStv = null;
    target.clearStv = null;
    target.policyStv = null;
    target.versionStv = null;
    target.inviteStv = null;
    target.logoutStv = null;

    // Each listener is cleared so the views no longer hold the anonymous listener that captures
    // the activity.
    changepswView.setOnClickListener(null);
    changepswView = null;
    autoView.setOnClickListener(null);
    autoView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    policyView.setOnClickListener(null);
    policyView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
  }
}
