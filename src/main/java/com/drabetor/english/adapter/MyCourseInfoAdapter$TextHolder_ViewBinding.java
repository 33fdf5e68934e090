/*
 * Looks up the six views of a MyCourseInfoAdapter.TextHolder by id, including the progress bar and
 * the round avatar, and stores them in its fields; ButterKnife fails on a missing or mistyped
 * view. unbind nulls the fields and the held target, so a second call throws
 * IllegalStateException.
 */
package com.drabetor.english.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.drabetor.english.R;

public class MyCourseInfoAdapter$TextHolder_ViewBinding implements Unbinder {
  private MyCourseInfoAdapter.TextHolder target;

  public MyCourseInfoAdapter$TextHolder_ViewBinding(MyCourseInfoAdapter.TextHolder target,
      View source) {
    this.target = target;

    // Each description string names the field and appears in the error raised when that view is
    // absent.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.classname, "field 'className'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.cur_pro_tv, "field 'progressTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCourseInfoAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.className = null;
    target.progressTv = null;
    target.progressBar = null;
    target.head = null;
    target.teacherName = null;
  }
}
