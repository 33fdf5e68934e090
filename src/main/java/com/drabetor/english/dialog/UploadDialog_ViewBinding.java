/*
 * Connects UploadDialog's fields to views found by id in the inflated layout, and sends clicks on
 * the close view to onViewClicked. unbind undoes all of this and can run only once.
 */
package com.drabetor.english.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class UploadDialog_ViewBinding implements Unbinder {
  private UploadDialog target;

  private View closeView;

  public UploadDialog_ViewBinding(UploadDialog target, View source) {
    this.target = target;

    // These lookups fail with an exception if the id is missing from the layout or the view has
    // the wrong type.
    target.popFinishIv = Utils.findRequiredViewAsType(source, R.id.pop_finish_iv, "field 'popFinishIv'", ProgressBar.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onViewClicked'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double tap
    // on close is handled only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UploadDialog target = this.target;
    // A null target means unbind has already run. A repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popFinishIv = null;
    target.progressTv = null;
    target.mClose = null;

    // Clearing the listener means the close view no longer holds a reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
