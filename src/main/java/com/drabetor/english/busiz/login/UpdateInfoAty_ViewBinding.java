/*
 * Connects UpdateInfoAty's annotated fields and its click handler to views in the inflated layout
 * for ButterKnife. The constructor finds each required id, casts it to the field's type and
 * assigns it; for the four clickable views it also keeps the view and installs a listener
 * forwarding to target.onViewClicked. unbind reverses this, clearing the target's fields and the
 * listeners, and works only once.
 */
package com.drabetor.english.busiz.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanix.g3.yuanyires.CommonEditText;
import com.mitanix.g3.yuanyires.CommonText;
import com.drabetor.english.R;

public class UpdateInfoAty_ViewBinding implements Unbinder {
  private UpdateInfoAty target;

  private View avatarStvView;
  private View genderTilView;
  private View gradeTilView;
  private View nextBtnView;

  /**
   * Binds against the window's decor view, so setContentView must have run beforehand.
   */
  public UpdateInfoAty_ViewBinding(UpdateInfoAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateInfoAty_ViewBinding(final UpdateInfoAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.avatar_stv, "field 'avatarStv' and method 'onViewClicked'");
    target.avatarStv = Utils.castView(view, R.id.avatar_stv, "field 'avatarStv'", ImageView.class);
    avatarStvView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nameTil takes no clicks, so no view reference is kept for it.
    target.nameTil = Utils.findRequiredViewAsType(source, R.id.name_til, "field 'nameTil'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.gender_til, "field 'genderTil' and method 'onViewClicked'");
    target.genderTil = Utils.castView(view, R.id.gender_til, "field 'genderTil'", CommonText.class);
    genderTilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade_til, "field 'gradeTil' and method 'onViewClicked'");
    target.gradeTil = Utils.castView(view, R.id.grade_til, "field 'gradeTil'", CommonText.class);
    gradeTilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateInfoAty target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarStv = null;
    target.nameTil = null;
    target.genderTil = null;
    target.gradeTil = null;
    target.nextBtn = null;

    // Removing listeners stops the views from keeping a reference to the activity.
    avatarStvView.setOnClickListener(null);
    avatarStvView = null;
    genderTilView.setOnClickListener(null);
    genderTilView = null;
    gradeTilView.setOnClickListener(null);
    gradeTilView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
