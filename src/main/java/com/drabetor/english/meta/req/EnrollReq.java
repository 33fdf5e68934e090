package com.drabetor.english.meta.req;

/**
 * classId is missing from the sample; it defaults to 0.
 */
public class EnrollReq {

    /**
     * gender : 0
     * grade : string
     * nickname : string
     */

    public int gender;
    public String grade;
    public String nickname;
    public int classId;
}
