/*
 * Wraps the TaskMessageData returned after sending a message.
 */
package com.drabetor.english.meta.resp;

import cn.leancloud.meta.TaskMessageData;

public class SendMessageResp {

  public TaskMessageData taskMessageData;
}
