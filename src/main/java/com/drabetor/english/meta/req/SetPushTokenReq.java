package com.drabetor.english.meta.req;

/**
 * userId and clientType default to 0 when not set.
 */
public class SetPushTokenReq {
    /**
     * mobile : string
     * pushToken : string
     * userId : 0
     * clientType : 0
     */

    public String mobile;
    public String pushToken;
    public int userId;
    public int clientType;
}
