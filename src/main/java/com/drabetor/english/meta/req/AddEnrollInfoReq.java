package com.drabetor.english.meta.req;

/**
 * location, classId and subjectId are missing from the sample; unset ints stay 0.
 */
public class AddEnrollInfoReq {

    /**
     * phone : string
     * gender : 0
     * grade : string
     * name : string
     * school : string
     */

    public String phone;
    public int gender;
    public String grade;
    public String name;
    public String school;
    public String location;
    public int classId;
    public int subjectId;
}
