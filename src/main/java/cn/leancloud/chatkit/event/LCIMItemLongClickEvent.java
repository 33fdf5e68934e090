/*
 * Pairs a TaskMessageData with a View, both in public fields, so they travel together as one event
 * object.
 */
package cn.leancloud.chatkit.event;

import android.view.View;

import cn.leancloud.meta.TaskMessageData;

public class LCIMItemLongClickEvent {
  public TaskMessageData message;
  public View view;

  public LCIMItemLongClickEvent(TaskMessageData message, View view) {
    this.message = message;
    this.view = view;
  }
}
