/*
 * Binds the eight views of the my-challenge screen by resource id into the @BindView fields of
 * MyChallengeActivity, and nulls those fields again in unbind. Each lookup is required and
 * type-checked, so a missing view or one of the wrong type fails at bind time. The one-argument
 * constructor searches the window's decor view.
 */
package com.drabetor.english.busiz.challenge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class MyChallengeActivity_ViewBinding implements Unbinder {
  private MyChallengeActivity target;

  public MyChallengeActivity_ViewBinding(MyChallengeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyChallengeActivity_ViewBinding(MyChallengeActivity target, View source) {
    this.target = target;

    target.mVideoThumb = Utils.findRequiredViewAsType(source, R.id.video_thumb, "field 'mVideoThumb'", ImageView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'", ImageView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusTv'", TextView.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'mRetry'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    target.mHeadRecyclerView = Utils.findRequiredViewAsType(source, R.id.head_recyclerview, "field 'mHeadRecyclerView'", RecyclerView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
    // mEdit must be bound here before onCreate attaches its click listener, which is why
    // ButterKnife.bind runs first in onCreate.
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyChallengeActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoThumb = null;
    target.mPlayBtn = null;
    target.mStatusTv = null;
    target.mRetry = null;
    target.mHeadLayout = null;
    target.mHeadRecyclerView = null;
    target.mCount = null;
    target.mEdit = null;
  }
}
