/*
 * ButterKnife view binder: the constructor finds name_tv and time_tv under the source view (the
 * window's decor view by default) and assigns them to ScheduleAty's fields; unbind nulls them
 * again.
 */
package com.drabetor.english.busiz.homework;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class ScheduleAty_ViewBinding implements Unbinder {
  private ScheduleAty target;

  public ScheduleAty_ViewBinding(ScheduleAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleAty_ViewBinding(ScheduleAty target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleAty target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.timeTv = null;
  }
}
