/*
 * Holds only the submitId of the challenge item to support.
 */
package com.drabetor.english.meta.req;

public class SupportChallengeItemReq {

    /**
     * submitId : 0
     */

    public int submitId;
}
