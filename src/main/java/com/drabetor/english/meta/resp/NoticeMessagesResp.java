/*
 * Wraps a list of notices returned as one response.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class NoticeMessagesResp {

  public List<NoticeMessage> list;
}
