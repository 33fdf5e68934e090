/*
 * Links a ChallengeTaskAdapter.TextHolder to the six views of its task row. The constructor looks
 * each view up in source by id and stores it in the holder. unbind, allowed only once, sets them
 * back to null.
 */
package com.drabetor.english.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class ChallengeTaskAdapter$TextHolder_ViewBinding implements Unbinder {
  private ChallengeTaskAdapter.TextHolder target;

  public ChallengeTaskAdapter$TextHolder_ViewBinding(ChallengeTaskAdapter.TextHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup fail during construction, so the
    // row layout must hold all six views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", 
        TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", 
        TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descTv'", 
        TextView.class);
    target.taskRv = Utils.findRequiredViewAsType(source, R.id.task_recyclerview, "field 'taskRv'", 
        RecyclerView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count, "field 'countTv'", 
        TextView.class);
    target.joinTv = Utils.findRequiredViewAsType(source, R.id.join, "field 'joinTv'", 
        TextView.class);
  }

  @Override
  public void unbind() {
    ChallengeTaskAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.descTv = null;
    target.taskRv = null;
    target.countTv = null;
    target.joinTv = null;
  }
}
