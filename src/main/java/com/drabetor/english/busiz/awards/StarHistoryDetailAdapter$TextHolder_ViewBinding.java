/*
 * Attaches the desc and count fields of a StarHistoryDetailAdapter.TextHolder to their views when
 * constructed, and clears them again on unbind.
 */
package com.drabetor.english.busiz.awards;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class StarHistoryDetailAdapter$TextHolder_ViewBinding implements Unbinder {
  private StarHistoryDetailAdapter.TextHolder target;

  public StarHistoryDetailAdapter$TextHolder_ViewBinding(StarHistoryDetailAdapter.TextHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    StarHistoryDetailAdapter.TextHolder target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.count = null;
  }
}
