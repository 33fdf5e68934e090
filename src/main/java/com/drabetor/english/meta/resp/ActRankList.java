/*
 * Wraps a list of ActrankDto records. The outer class only exposes that list through a getter and
 * setter, and each record is a plain set of public fields.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class ActRankList {

    private List<ActrankDto> list;

    public List<ActrankDto> getList() {
        return list;
    }

    public void setList(List<ActrankDto> list) {
        this.list = list;
    }

    public static class ActrankDto {
        public String avatar;
        public String nickName;
        public int userId;
        public String actUrl;
        public int actId;
        public int actTimes;
        public int isOk;
    }
}
