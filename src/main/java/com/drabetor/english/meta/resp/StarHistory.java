/*
 * Groups star log entries by date: each StarHistoryList holds a date, a day total and its StarLog
 * entries, read and set through plain accessors.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class StarHistory {

  public List<StarHistoryList> list;

  public static class StarHistoryList {

    private String starLogDate;
    /**
     * Held as a String, so any summing or comparing needs parsing by the caller.
     */
    private String dayStarSum;
    private List<StarLog> starLogs;

    public String getStarLogDate() {
      return starLogDate;
    }

    public void setStarLogDate(String starLogDate) {
      this.starLogDate = starLogDate;
    }

    public String getDayStarSum() {
      return dayStarSum;
    }

    public void setDayStarSum(String dayStarSum) {
      this.dayStarSum = dayStarSum;
    }

    /**
     * Returns the stored list itself, so changes to it affect this object.
     */
    public List<StarLog> getStarLogs() {
      return starLogs;
    }

    public void setStarLogs(List<StarLog> starLogs) {
      this.starLogs = starLogs;
    }

    public static class StarLog {

      private String starLogDesc;
      /**
       * Also a String rather than a number.
       */
      private String starCount;

      public String getStarLogDesc() {
        return starLogDesc;
      }

      public void setStarLogDesc(String starLogDesc) {
        this.starLogDesc = starLogDesc;
      }

      public String getStarCount() {
        return starCount;
      }

      public void setStarCount(String starCount) {
        this.starCount = starCount;
      }
    }
  }
}
