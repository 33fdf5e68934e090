/*
 * Wraps a list of homework tasks returned as one response.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class HomeworkTasksResp {
  public List<HomeworkTask> list;
}
