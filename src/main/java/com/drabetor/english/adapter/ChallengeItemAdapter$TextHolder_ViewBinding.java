/*
 * Connects a ChallengeItemAdapter.TextHolder to the views of its row layout and later detaches
 * them. The constructor looks up each view in source by its R.id and stores it in the matching
 * holder field. unbind clears the same eleven fields. Construction comes first, and unbind may run
 * only once per binding object.
 */
package com.drabetor.english.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.drabetor.english.R;

public class ChallengeItemAdapter$TextHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ChallengeItemAdapter.TextHolder target;

  public ChallengeItemAdapter$TextHolder_ViewBinding(ChallengeItemAdapter.TextHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if source has no view with that id or the view is not of the
    // requested class, so the layout must contain all eleven ids.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", 
        CircleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTv'", 
        TextView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", 
        FrameLayout.class);
    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.video_thumb, "field 'videoThumb'", 
        ImageView.class);
    target.wordLayout = Utils.findRequiredViewAsType(source, R.id.word_layout, "field 'wordLayout'", 
        RelativeLayout.class);
    target.correctCount = Utils.findRequiredViewAsType(source, R.id.correct_count, "field 'correctCount'", 
        TextView.class);
    target.timeCost = Utils.findRequiredViewAsType(source, R.id.time_cost, "field 'timeCost'", 
        TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count, "field 'countTv'", 
        TextView.class);
    target.headRv = Utils.findRequiredViewAsType(source, R.id.head_recyclerview, "field 'headRv'", 
        RecyclerView.class);
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rankTv'", 
        TextView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", 
        ImageView.class);
  }

  @Override
  public void unbind() {
    ChallengeItemAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer keeps the old views reachable after
    // unbinding.
    target.head = null;
    target.nameTv = null;
    target.videoLayout = null;
    target.videoThumb = null;
    target.wordLayout = null;
    target.correctCount = null;
    target.timeCost = null;
    target.countTv = null;
    target.headRv = null;
    target.rankTv = null;
    target.praise = null;
  }
}
