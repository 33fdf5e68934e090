/*
 * Looks up each view the challenge detail screen needs by resource id, stores it in the matching
 * field of ChallengeDetailActivity, and clears those fields again in unbind. The one-argument
 * constructor searches the activity window's decor view, and the two-argument constructor searches
 * any root view. Every lookup uses findRequiredViewAsType, so a missing id or a view of the wrong
 * type throws during construction instead of leaving a field null. A binding can be unbound once
 * only.
 */
package com.drabetor.english.busiz.challenge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class ChallengeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings are already cleared.
   */
  private ChallengeDetailActivity target;

  /**
   * Searches the decor view, so the activity's content view must already be set or the required
   * lookups throw.
   */
  public ChallengeDetailActivity_ViewBinding(ChallengeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChallengeDetailActivity_ViewBinding(ChallengeDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing or has
    // another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mStarReward1 = Utils.findRequiredViewAsType(source, R.id.star_reward_1, "field 'mStarReward1'", TextView.class);
    target.mStarReward2 = Utils.findRequiredViewAsType(source, R.id.star_reward_2, "field 'mStarReward2'", TextView.class);
    target.mStarReward3 = Utils.findRequiredViewAsType(source, R.id.star_reward_3, "field 'mStarReward3'", TextView.class);
    target.mStarReward4 = Utils.findRequiredViewAsType(source, R.id.star_reward_4, "field 'mStarReward4'", TextView.class);
    target.mStarReward1Title = Utils.findRequiredViewAsType(source, R.id.star_reward_1_title, "field 'mStarReward1Title'", TextView.class);
    target.mStarReward2Title = Utils.findRequiredViewAsType(source, R.id.star_reward_2_title, "field 'mStarReward2Title'", TextView.class);
    target.mStarReward3Title = Utils.findRequiredViewAsType(source, R.id.star_reward_3_title, "field 'mStarReward3Title'", TextView.class);
    target.mStarReward1Layout = Utils.findRequiredViewAsType(source, R.id.star_reward_1_layout, "field 'mStarReward1Layout'", LinearLayout.class);
    target.mStarReward2Layout = Utils.findRequiredViewAsType(source, R.id.star_reward_2_layout, "field 'mStarReward2Layout'", LinearLayout.class);
    target.mStarReward3Layout = Utils.findRequiredViewAsType(source, R.id.star_reward_3_layout, "field 'mStarReward3Layout'", LinearLayout.class);
    target.mStarReward4Layout = Utils.findRequiredViewAsType(source, R.id.star_reward_4_layout, "field 'mStarReward4Layout'", LinearLayout.class);
    // The field keeps the spelling mTaskRecylerview, so renaming the activity field needs the same
    // change here and in unbind.
    target.mTaskRecylerview = Utils.findRequiredViewAsType(source, R.id.task_recyclerview, "field 'mTaskRecylerview'", RecyclerView.class);
    target.mStudentCount = Utils.findRequiredViewAsType(source, R.id.student_count, "field 'mStudentCount'", TextView.class);
    target.mThumbCount = Utils.findRequiredViewAsType(source, R.id.thumb_count, "field 'mThumbCount'", TextView.class);
    target.mJoin = Utils.findRequiredViewAsType(source, R.id.join, "field 'mJoin'", TextView.class);
    target.mChallengeItemRecyclerview = Utils.findRequiredViewAsType(source, R.id.challengeItem_recyclerview, "field 'mChallengeItemRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before nulling the member, so a second call sees null and
    // throws instead of clearing twice.
    ChallengeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so none of these fields may
    // be used after unbind.
    target.mTitle = null;
    target.mTime = null;
    target.mDesc = null;
    target.mStarReward1 = null;
    target.mStarReward2 = null;
    target.mStarReward3 = null;
    target.mStarReward4 = null;
    target.mStarReward1Title = null;
    target.mStarReward2Title = null;
    target.mStarReward3Title = null;
    target.mStarReward1Layout = null;
    target.mStarReward2Layout = null;
    target.mStarReward3Layout = null;
    target.mStarReward4Layout = null;
    target.mTaskRecylerview = null;
    target.mStudentCount = null;
    target.mThumbCount = null;
    target.mJoin = null;
    target.mChallengeItemRecyclerview = null;
  }
}
