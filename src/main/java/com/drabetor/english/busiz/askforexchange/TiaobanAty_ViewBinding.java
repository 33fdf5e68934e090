/*
 * Connects each view field of TiaobanAty to the view with the matching id and later clears those
 * fields again. Views are looked up under a root that must already contain the activity's layout,
 * so binding has to follow setContentView. unbind may be called only once, and a second call
 * throws.
 */
package com.drabetor.english.busiz.askforexchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class TiaobanAty_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private TiaobanAty target;

  public TiaobanAty_ViewBinding(TiaobanAty target) {
    // Uses the window's decor view as the lookup root, which holds the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TiaobanAty_ViewBinding(TiaobanAty target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field description is
    // what names the culprit in the error raised when an id is absent or the view has another
    // type.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.curClass = Utils.findRequiredViewAsType(source, R.id.cur_class, "field 'curClass'", TextView.class);
    target.curClassTime = Utils.findRequiredViewAsType(source, R.id.cur_class_time, "field 'curClassTime'", TextView.class);
    target.curClassTeacher = Utils.findRequiredViewAsType(source, R.id.cur_class_teacher, "field 'curClassTeacher'", TextView.class);
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.classRecyclerView, "field 'classRecyclerView'", RecyclerView.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    target.layout2CurClass = Utils.findRequiredViewAsType(source, R.id.layout2_cur_class, "field 'layout2CurClass'", TextView.class);
    target.layout2CurClassTime = Utils.findRequiredViewAsType(source, R.id.layout2_cur_class_time, "field 'layout2CurClassTime'", TextView.class);
    target.layout2CurClassTeacher = Utils.findRequiredViewAsType(source, R.id.layout2_cur_class_teacher, "field 'layout2CurClassTeacher'", TextView.class);
    target.layout2NextClass = Utils.findRequiredViewAsType(source, R.id.layout2_next_class, "field 'layout2NextClass'", TextView.class);
    target.layout2NextClassTime = Utils.findRequiredViewAsType(source, R.id.layout2_next_class_time, "field 'layout2NextClassTime'", TextView.class);
    target.layout2NextClassTeacher = Utils.findRequiredViewAsType(source, R.id.layout2_next_class_teacher, "field 'layout2NextClassTeacher'", TextView.class);
    target.layout2OK = Utils.findRequiredViewAsType(source, R.id.layout2_ok, "field 'layout2OK'", TextView.class);
    target.layout2Cancel = Utils.findRequiredViewAsType(source, R.id.layout2_cancel, "field 'layout2Cancel'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    target.layout3NextClass = Utils.findRequiredViewAsType(source, R.id.layout3_next_class, "field 'layout3NextClass'", TextView.class);
    target.layout3NextClassTime = Utils.findRequiredViewAsType(source, R.id.layout3_next_class_time, "field 'layout3NextClassTime'", TextView.class);
    target.layout3NextClassTeacher = Utils.findRequiredViewAsType(source, R.id.layout3_next_class_teacher, "field 'layout3NextClassTeacher'", TextView.class);
    target.layout3Tip1 = Utils.findRequiredViewAsType(source, R.id.layout3_tip1, "field 'layout3Tip1'", TextView.class);
    target.layout3Tip2 = Utils.findRequiredViewAsType(source, R.id.layout3_tip2, "field 'layout3Tip2'", TextView.class);
    target.layout3Cancel = Utils.findRequiredViewAsType(source, R.id.layout3_cancel, "field 'layout3Cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    TiaobanAty target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.layout1 = null;
    target.next = null;
    target.curClass = null;
    target.curClassTime = null;
    target.curClassTeacher = null;
    target.classRecyclerView = null;
    target.layout2 = null;
    target.layout2CurClass = null;
    target.layout2CurClassTime = null;
    target.layout2CurClassTeacher = null;
    target.layout2NextClass = null;
    target.layout2NextClassTime = null;
    target.layout2NextClassTeacher = null;
    target.layout2OK = null;
    target.layout2Cancel = null;
    target.layout3 = null;
    target.layout3NextClass = null;
    target.layout3NextClassTime = null;
    target.layout3NextClassTeacher = null;
    target.layout3Tip1 = null;
    target.layout3Tip2 = null;
    target.layout3Cancel = null;
  }
}
