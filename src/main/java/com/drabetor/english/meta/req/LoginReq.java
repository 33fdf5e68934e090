package com.drabetor.english.meta.req;

/**
 * xDeviceInfo is missing from the sample; it stays null unless set.
 */
public class LoginReq {


    /**
     * username : string
     * password : string
     * type
     */


    public String password;
    public int type;
    public String username;
    public String xDeviceInfo;
}
