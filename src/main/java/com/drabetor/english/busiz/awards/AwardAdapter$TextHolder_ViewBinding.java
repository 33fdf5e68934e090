/*
 * Wires the three views of an award grid cell into a TextHolder's fields, and clears them again on
 * unbind so the holder drops its view references.
 */
package com.drabetor.english.busiz.awards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class AwardAdapter$TextHolder_ViewBinding implements Unbinder {
  private AwardAdapter.TextHolder target;

  public AwardAdapter$TextHolder_ViewBinding(AwardAdapter.TextHolder target, View source) {
    this.target = target;

    target.awardIv = Utils.findRequiredViewAsType(source, R.id.award_iv, "field 'awardIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AwardAdapter.TextHolder target = this.target;
    // A second unbind fails loudly instead of doing nothing, because the first call nulls the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.awardIv = null;
    target.titleTv = null;
    target.contentTv = null;
  }
}
