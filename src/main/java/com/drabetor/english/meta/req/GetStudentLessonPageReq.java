package com.drabetor.english.meta.req;

/**
 * Both fields stay null unless set.
 */
public class GetStudentLessonPageReq {

    /**
     * grade : string
     * location : string
     */

    public String grade;
    public String location;
}
