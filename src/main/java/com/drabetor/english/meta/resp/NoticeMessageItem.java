/*
 * Describes one notice item: its type, text, and an image with its size.
 */
package com.drabetor.english.meta.resp;

public class NoticeMessageItem {
  public String type;
  public String text;
  public String imageUrl;
  public int imageWidth;
  public int imageHeight;
}
