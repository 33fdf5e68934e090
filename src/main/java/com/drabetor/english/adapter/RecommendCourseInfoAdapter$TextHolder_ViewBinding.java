/*
 * Looks up the eleven views of a RecommendCourseInfoAdapter.TextHolder by id and stores them in
 * its fields; ButterKnife fails on a view that is missing or of the wrong type. Several views come
 * in pairs that the adapter fills with the same content: head and heads, teacherName and
 * teacherNames, and className and classnameNoprice. unbind nulls every field and the held target,
 * so it can run only once; a second call throws IllegalStateException.
 */
package com.drabetor.english.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.drabetor.english.R;

public class RecommendCourseInfoAdapter$TextHolder_ViewBinding implements Unbinder {
  private RecommendCourseInfoAdapter.TextHolder target;

  public RecommendCourseInfoAdapter$TextHolder_ViewBinding(RecommendCourseInfoAdapter.TextHolder target,
      View source) {
    this.target = target;

    target.className = Utils.findRequiredViewAsType(source, R.id.classname, "field 'className'", TextView.class);
    target.classnameNoprice = Utils.findRequiredViewAsType(source, R.id.classnameNoprice, "field 'classnameNoprice'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.teacherNames = Utils.findRequiredViewAsType(source, R.id.teacher_names, "field 'teacherNames'", TextView.class);
    target.priceLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceLayout'", RelativeLayout.class);
    // rightLayouts and rightLayout are distinct views with near-identical names; the adapter makes
    // exactly one of them visible per row.
    target.rightLayouts = Utils.findRequiredViewAsType(source, R.id.right_layouts, "field 'rightLayouts'", RelativeLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    target.heads = Utils.findRequiredViewAsType(source, R.id.heads, "field 'heads'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    RecommendCourseInfoAdapter.TextHolder target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.className = null;
    target.classnameNoprice = null;
    target.time = null;
    target.price = null;
    target.head = null;
    target.teacherName = null;
    target.teacherNames = null;
    target.priceLayout = null;
    target.rightLayouts = null;
    target.rightLayout = null;
    target.heads = null;
  }
}
