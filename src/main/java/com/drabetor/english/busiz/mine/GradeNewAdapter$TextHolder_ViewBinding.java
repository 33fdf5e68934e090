/*
 * Binds a GradeNewAdapter.TextHolder to its row view. The constructor finds the category
 * RecyclerView and the heading TextView by id and stores them in the holder's fields, and unbind
 * clears those fields again.
 */
package com.drabetor.english.busiz.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class GradeNewAdapter$TextHolder_ViewBinding implements Unbinder {
  private GradeNewAdapter.TextHolder target;

  public GradeNewAdapter$TextHolder_ViewBinding(GradeNewAdapter.TextHolder target, View source) {
    this.target = target;

    target.categoryRy = Utils.findRequiredViewAsType(source, R.id.category_ry, "field 'categoryRy'", RecyclerView.class);
    target.cityCategory = Utils.findRequiredViewAsType(source, R.id.city_category, "field 'cityCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    GradeNewAdapter.TextHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRy = null;
    target.cityCategory = null;
  }
}
