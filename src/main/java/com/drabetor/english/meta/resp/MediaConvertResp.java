/*
 * Holds identifiers and a target URI for a media conversion task.
 */
package com.drabetor.english.meta.resp;

public class MediaConvertResp {

  public String eventId;
  public String requestId;
  public String taskId;
  public String targetUri;
}
