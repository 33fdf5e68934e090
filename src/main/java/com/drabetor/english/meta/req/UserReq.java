/*
 * Holds only the integer userId that identifies a single user.
 */
package com.drabetor.english.meta.req;

public class UserReq {

    /**
     * userId : 0
     */

    public int userId;
}
