/*
 * Holds only the phone number that an SMS code goes to.
 */
package com.drabetor.english.meta.req;

public class SendSMSCodeReq {

    /**
     * phoneNumber : string
     */

    public String phoneNumber;
}
