/*
 * Holds one TaskMessageData in a public field so it can be passed along as a single event object.
 */
package cn.leancloud.chatkit.event;

import cn.leancloud.meta.TaskMessageData;

public class LCIMItemClickEvent {
  public TaskMessageData message;

  public LCIMItemClickEvent(TaskMessageData message) {
    this.message = message;
  }
}
