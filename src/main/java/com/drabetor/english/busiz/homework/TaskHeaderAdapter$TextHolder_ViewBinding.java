/*
 * Binds a TaskHeaderAdapter.TextHolder to the views of its header layout and later releases them.
 * The constructor looks up eleven views in the source view by id, casts each to its widget type
 * and stores it in the matching holder field. unbind then nulls those same fields. Construction
 * must come before unbind, and unbind works only once per instance.
 */
package com.drabetor.english.busiz.homework;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

public class TaskHeaderAdapter$TextHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. It becomes null once unbind runs, which is how a second unbind
   * call is detected.
   */
  private TaskHeaderAdapter.TextHolder target;

  public TaskHeaderAdapter$TextHolder_ViewBinding(TaskHeaderAdapter.TextHolder target,
      View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing from the layout or the view
    // is another type. A layout change therefore shows up here rather than as a null later.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_limit_tv, "field 'durationTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.taskRv = Utils.findRequiredViewAsType(source, R.id.task_rv, "field 'taskRv'", RecyclerView.class);
    target.taskNumLayout = Utils.findRequiredViewAsType(source, R.id.task_num_layout, "field 'taskNumLayout'", RelativeLayout.class);
    target.picCount = Utils.findRequiredViewAsType(source, R.id.pic_count, "field 'picCount'", TextView.class);
    target.picDownIv = Utils.findRequiredViewAsType(source, R.id.pic_done, "field 'picDownIv'", ImageView.class);
    target.videoCount = Utils.findRequiredViewAsType(source, R.id.video_count, "field 'videoCount'", TextView.class);
    target.videoDownIv = Utils.findRequiredViewAsType(source, R.id.video_done, "field 'videoDownIv'", ImageView.class);
    target.delayLayout = Utils.findRequiredViewAsType(source, R.id.delay_layout, "field 'delayLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskHeaderAdapter.TextHolder target = this.target;
    // The reference is cleared before the fields, so a repeated call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.durationTv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.taskRv = null;
    target.taskNumLayout = null;
    target.picCount = null;
    target.picDownIv = null;
    target.videoCount = null;
    target.videoDownIv = null;
    target.delayLayout = null;
  }
}
