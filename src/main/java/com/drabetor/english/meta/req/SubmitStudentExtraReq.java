package com.drabetor.english.meta.req;

/**
 * All three fields stay null unless set.
 */
public class SubmitStudentExtraReq {

    /**
     * grade : string
     * school : string
     * city : string
     */

    public String grade;
    public String school;
    public String city;
}
