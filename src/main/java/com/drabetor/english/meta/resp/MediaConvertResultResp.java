/*
 * Holds a media conversion task's status, timing, float progress, identifiers and a list of
 * strings.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class MediaConvertResultResp {

  public String status;
  public String eventId;
  public String startTime;
  public String endTime;
  public String projectName;
  public float progress;
  public String taskType;
  public String taskId;
  public String requestId;
  public List<String> list;
}
