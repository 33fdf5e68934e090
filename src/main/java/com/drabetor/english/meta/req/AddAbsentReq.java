package com.drabetor.english.meta.req;

/**
 * classId and index default to 0 when not set.
 */
public class AddAbsentReq {

    /**
     * remark : string
     * classId : 0
     * index : 0
     */

    public String remark;
    public int classId;
    public int index;
}
