/*
 * Binds AwardMainAty's count, records and back views, and routes clicks on the records view to
 * onViewClicked. unbind undoes both, clearing the fields and removing the click listener.
 */
package com.drabetor.english.busiz.awards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class AwardMainAty_ViewBinding implements Unbinder {
  private AwardMainAty target;

  private View recordsTvView;

  public AwardMainAty_ViewBinding(AwardMainAty target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AwardMainAty_ViewBinding(final AwardMainAty target, View source) {
    this.target = target;

    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.records_tv, "field 'recordsTv' and method 'onViewClicked'");
    target.recordsTv = Utils.castView(view, R.id.records_tv, "field 'recordsTv'", TextView.class);
    // Kept separately because unbind has to remove the click listener after the target's fields
    // are nulled.
    recordsTvView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // quick double tap does not open two records screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override
  public void unbind() {
    AwardMainAty target = this.target;
    // The target is cleared first, so a repeated unbind is reported instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.recordsTv = null;
    target.back = null;

    recordsTvView.setOnClickListener(null);
    recordsTvView = null;
  }
}
