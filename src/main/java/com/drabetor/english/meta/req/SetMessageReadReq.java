/*
 * Holds only the integer taskId used to mark messages read.
 */
package com.drabetor.english.meta.req;

public class SetMessageReadReq {

    /**
     * taskId : 0
     */

    public int taskId;
}
