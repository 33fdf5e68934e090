package com.drabetor.english.meta.req;

/**
 * All three fields stay null unless set.
 */
public class FindPasswordReq {

    /**
     * password : string
     * phoneNumber : string
     * smsCode : string
     */

    public String password;
    public String phoneNumber;
    public String smsCode;
}
