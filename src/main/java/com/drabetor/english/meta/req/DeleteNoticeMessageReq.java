/*
 * Holds only msgId, the id of the notice message to delete.
 */
package com.drabetor.english.meta.req;

public class DeleteNoticeMessageReq {

    /**
     * msgId : 0
     */

    public int msgId;
}
