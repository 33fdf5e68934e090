/*
 * Holds a notice with its sender, time, title and list of content items.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class NoticeMessage {
  public int id;
  public User user;
  public long time;
  public String title;
  public List<NoticeMessageItem> items;
}
