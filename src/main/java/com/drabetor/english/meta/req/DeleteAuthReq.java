package com.drabetor.english.meta.req;

/**
 * All three fields stay null unless set.
 */
public class DeleteAuthReq {

    /**
     * password : string
     * smsCode : string
     * username : string
     */

    public String password;
    public String smsCode;
    public String username;
}
