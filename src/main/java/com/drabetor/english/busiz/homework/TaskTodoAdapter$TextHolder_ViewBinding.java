/*
 * Binds each view field of a task row holder to its view by id, and later clears those fields
 * again. The constructor fills all eighteen fields of the target holder from the given row view.
 * unbind() hands the views back by setting the same fields to null. It may be called once per
 * binding.
 */
package com.drabetor.english.busiz.homework;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabetor.english.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class TaskTodoAdapter$TextHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is non-null from construction until unbind(), and
   * null after that.
   */
  private TaskTodoAdapter.TextHolder target;

  /**
   * Butter Knife's findRequiredViewAsType looks up each id under source and casts the view to the
   * given class. It throws when a view is missing, so the row layout must contain every id listed
   * here. The quoted names only appear in those error messages.
   */
  public TaskTodoAdapter$TextHolder_ViewBinding(TaskTodoAdapter.TextHolder target, View source) {
    this.target = target;

    target.time_layout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'time_layout'", RelativeLayout.class);
    target.timeTv1 = Utils.findRequiredViewAsType(source, R.id.time_tv_1, "field 'timeTv1'", TextView.class);
    target.timeTv2 = Utils.findRequiredViewAsType(source, R.id.time_tv_2, "field 'timeTv2'", TextView.class);
    target.timeTv3 = Utils.findRequiredViewAsType(source, R.id.time_tv_3, "field 'timeTv3'", TextView.class);
    target.timeIcon = Utils.findRequiredViewAsType(source, R.id.time_icon, "field 'timeIcon'", ImageView.class);
    target.unreadIv = Utils.findRequiredViewAsType(source, R.id.unread_iv, "field 'unreadIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.sendtime_tv, "field 'timeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'titleTv'", EmojiconTextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.difficultTv = Utils.findRequiredViewAsType(source, R.id.difficult_tv, "field 'difficultTv'", TextView.class);
    target.additionLayout = Utils.findRequiredViewAsType(source, R.id.addition_layout, "field 'additionLayout'", RelativeLayout.class);
    target.lockLayout = Utils.findRequiredViewAsType(source, R.id.lock_layout, "field 'lockLayout'", FrameLayout.class);
    target.lockNum = Utils.findRequiredViewAsType(source, R.id.lock_num, "field 'lockNum'", TextView.class);
    target.lockNumUnlock = Utils.findRequiredViewAsType(source, R.id.lock_num_unlock, "field 'lockNumUnlock'", TextView.class);
    target.lockText = Utils.findRequiredViewAsType(source, R.id.lock_text, "field 'lockText'", TextView.class);
    target.lockLeftLayout = Utils.findRequiredViewAsType(source, R.id.lock_left_layout, "field 'lockLeftLayout'", RelativeLayout.class);
    target.lockRightLayout = Utils.findRequiredViewAsType(source, R.id.lock_right_layout, "field 'lockRightLayout'", LinearLayout.class);
    // The field is named delayLayout, but it is bound to the time_left_layout id. Changing that id
    // in the layout breaks this line.
    target.delayLayout = Utils.findRequiredViewAsType(source, R.id.time_left_layout, "field 'delayLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and set to null first, so a second unbind() call hits the
    // null check and throws instead of clearing the fields twice.
    TaskTodoAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.time_layout = null;
    target.timeTv1 = null;
    target.timeTv2 = null;
    target.timeTv3 = null;
    target.timeIcon = null;
    target.unreadIv = null;
    target.timeTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.difficultTv = null;
    target.additionLayout = null;
    target.lockLayout = null;
    target.lockNum = null;
    target.lockNumUnlock = null;
    target.lockText = null;
    target.lockLeftLayout = null;
    target.lockRightLayout = null;
    target.delayLayout = null;
  }
}
