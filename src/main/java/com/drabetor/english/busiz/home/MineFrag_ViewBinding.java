/*
 * Connects MineFrag's annotated fields and its onViewClicked handler to the views inside a given
 * root, and undoes that on unbind. The constructor looks up each required view by id and casts it
 * to the field's type. For the six clickable views it installs a listener that forwards to
 * onViewClicked. It also keeps those six views in its own fields so unbind can detach their
 * listeners. unbind works once: it drops the target, nulls every bound field on it and removes the
 * listeners.
 */
package com.drabetor.english.busiz.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class MineFrag_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MineFrag target;

  /**
   * Clickable views kept only so unbind can remove their listeners; two of them,
   * award_exchange_parent and my_circle_parent, have no field on the fragment.
   */
  private View view2131296331;

  private View view2131296881;

  private View view2131296547;

  private View view2131296862;

  private View view2131296332;

  private View view2131296871;

  public MineFrag_ViewBinding(final MineFrag target, View source) {
    this.target = target;

    View view;
    // The message string names the field and the method, so a missing view produces an error that
    // points at them; the view is found before it is cast.
    view = Utils.findRequiredView(source, R.id.avatar_stv, "field 'avatarStv' and method 'onViewClicked'");
    target.avatarStv = Utils.castView(view, R.id.avatar_stv, "field 'avatarStv'", ImageView.class);
    view2131296331 = view;
    // The debouncing listener ignores clicks that come too soon after the last accepted one, and
    // passes the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv' and method 'onViewClicked'");
    target.nameTv = Utils.castView(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onViewClicked'");
    target.editTv = Utils.castView(view, R.id.edit_tv, "field 'editTv'", ImageButton.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed are found and cast in one step and get no listener.
    target.labelTv = Utils.findRequiredViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_class_sb, "field 'mineClassSb' and method 'onViewClicked'");
    target.mineClassSb = Utils.castView(view, R.id.mine_class_sb, "field 'mineClassSb'", Button.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.completeRateTv = Utils.findRequiredViewAsType(source, R.id.complete_rate_tv, "field 'completeRateTv'", TextView.class);
    target.completeRatePb = Utils.findRequiredViewAsType(source, R.id.complete_rate_pb, "field 'completeRatePb'", ProgressBar.class);
    target.semesterRateTv = Utils.findRequiredViewAsType(source, R.id.semester_rate_tv, "field 'semesterRateTv'", TextView.class);
    target.semesterRatePb = Utils.findRequiredViewAsType(source, R.id.semester_rate_pb, "field 'semesterRatePb'", ProgressBar.class);
    target.myCircleUpdateTv = Utils.findRequiredViewAsType(source, R.id.my_circle_update_tv, "field 'myCircleUpdateTv'", TextView.class);
    target.myExchangeStars = Utils.findRequiredViewAsType(source, R.id.my_exchange_stars, "field 'myExchangeStars'", TextView.class);
    target.prefectCountTv = Utils.findRequiredViewAsType(source, R.id.prefect_count_tv, "field 'prefectCountTv'", TextView.class);
    target.rating4Tv = Utils.findRequiredViewAsType(source, R.id.rating_4_tv, "field 'rating4Tv'", TextView.class);
    target.rating5Tv = Utils.findRequiredViewAsType(source, R.id.rating_5_tv, "field 'rating5Tv'", TextView.class);
    target.rating3Tv = Utils.findRequiredViewAsType(source, R.id.rating_3_tv, "field 'rating3Tv'", TextView.class);
    target.rating1Tv = Utils.findRequiredViewAsType(source, R.id.rating_1_tv, "field 'rating1Tv'", TextView.class);
    target.rating2Tv = Utils.findRequiredViewAsType(source, R.id.rating_2_tv, "field 'rating2Tv'", TextView.class);
    target.rating0Tv = Utils.findRequiredViewAsType(source, R.id.rating_0_tv, "field 'rating0Tv'", TextView.class);
    // These two containers are bound for clicks only; the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.award_exchange_parent, "method 'onViewClicked'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_circle_parent, "method 'onViewClicked'");
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFrag target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are released.
    target.avatarStv = null;
    target.nameTv = null;
    target.editTv = null;
    target.labelTv = null;
    target.mineClassSb = null;
    target.completeRateTv = null;
    target.completeRatePb = null;
    target.semesterRateTv = null;
    target.semesterRatePb = null;
    target.myCircleUpdateTv = null;
    target.myExchangeStars = null;
    target.prefectCountTv = null;
    target.rating4Tv = null;
    target.rating5Tv = null;
    target.rating3Tv = null;
    target.rating1Tv = null;
    target.rating2Tv = null;
    target.rating0Tv = null;

    // Removing the listeners stops the views, if they are still alive, from calling back into the
    // fragment after unbind.
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
  }
}
