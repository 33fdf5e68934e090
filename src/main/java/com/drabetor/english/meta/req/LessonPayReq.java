package com.drabetor.english.meta.req;

/**
 * Unset ints stay 0; location stays null.
 */
public class LessonPayReq {

    /**
     * classId : 0
     * location : string
     * subjectId: 0
     * type : 0
     */

    public int classId;
    public String location;
    public int subjectId;
    public int type;
}
