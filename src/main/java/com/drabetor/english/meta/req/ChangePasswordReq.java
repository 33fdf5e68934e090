package com.drabetor.english.meta.req;

/**
 * All three fields stay null unless set.
 */
public class ChangePasswordReq {

    /**
     * oldPassword : string
     * newPassword : string
     * username : string
     */

    public String oldPassword;
    public String newPassword;
    public String username;
}
