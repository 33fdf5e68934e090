/*
 * Looks up the six views of a LessonExchangeAdapter.TextHolder by id and stores them in its
 * fields; ButterKnife's required-view check fails when a view is missing or of the wrong type.
 * unbind clears the same fields and the held target, so it works once and a second call throws
 * IllegalStateException.
 */
package com.drabetor.english.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class LessonExchangeAdapter$TextHolder_ViewBinding implements Unbinder {
  private LessonExchangeAdapter.TextHolder target;

  public LessonExchangeAdapter$TextHolder_ViewBinding(LessonExchangeAdapter.TextHolder target,
      View source) {
    this.target = target;

    target.classTv = Utils.findRequiredViewAsType(source, R.id.cur_class, "field 'classTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.cur_class_time, "field 'timeTv'", TextView.class);
    target.teacherTv = Utils.findRequiredViewAsType(source, R.id.cur_class_teacher, "field 'teacherTv'", TextView.class);
    target.greenBar = Utils.findRequiredViewAsType(source, R.id.greenbar, "field 'greenBar'", TextView.class);
    target.selectIv = Utils.findRequiredViewAsType(source, R.id.selectIv, "field 'selectIv'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    LessonExchangeAdapter.TextHolder target = this.target;
    // target is nulled on the first unbind, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTv = null;
    target.timeTv = null;
    target.teacherTv = null;
    target.greenBar = null;
    target.selectIv = null;
    target.status = null;
  }
}
