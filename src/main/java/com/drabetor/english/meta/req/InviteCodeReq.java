/*
 * Holds only the invite code, kept as a string.
 */
package com.drabetor.english.meta.req;

public class InviteCodeReq {

    /**
     * code : string
     */

    public String code;
}
