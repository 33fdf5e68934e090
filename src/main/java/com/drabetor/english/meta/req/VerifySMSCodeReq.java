package com.drabetor.english.meta.req;

/**
 * Both fields stay null unless set.
 */
public class VerifySMSCodeReq {

    /**
     * smsCode : string
     * phoneNumber : string
     */

    public String smsCode;
    public String phoneNumber;
}
