package com.drabetor.english.meta.req;

/**
 * The sample gives canModifyName as 0 or 1; it defaults to 0.
 */
public class UpdateUserInfoReq {

    /**
     * avatarUrl : string
     * gender : 0
     * grade : string
     * nickname : string
     * canModifyName : 0,1
     * sharename：string
     */

    public String avatarUrl;
    public int gender;
    public String grade;
    public String nickname;
    public int canModifyName;
    public String sharename;
}
