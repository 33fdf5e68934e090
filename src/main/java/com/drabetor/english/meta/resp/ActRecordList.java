/*
 * Wraps a list of ActRecord entries behind a getter and setter. Each entry is a set of public
 * fields with no logic, and the list stays null until it is set.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class ActRecordList {
    private List<ActRecord> list;

    public List<ActRecord> getList() {
        return list;
    }

    public void setList(List<ActRecord> list) {
        this.list = list;
    }

    public static class ActRecord {
        public int id;
        public int actId;
        public String actUrl;
        public int actTimes;
        public String upTime;
        public int isOK;
    }
}
