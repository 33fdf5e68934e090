/*
 * Binds the date text, count text and nested list of a star history row to
 * StarHistoryAdapter.TextHolder, and clears them again in unbind, which may run only once.
 */
package com.drabetor.english.busiz.awards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class StarHistoryAdapter$TextHolder_ViewBinding implements Unbinder {
  private StarHistoryAdapter.TextHolder target;

  public StarHistoryAdapter$TextHolder_ViewBinding(StarHistoryAdapter.TextHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    // Throws if an id is missing or its view has another type, so starhistory_item must hold all
    // three ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StarHistoryAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.count = null;
    target.recyclerView = null;
  }
}
