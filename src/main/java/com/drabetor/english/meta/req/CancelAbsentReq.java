/*
 * Holds only the absentId of the absence record to cancel.
 */
package com.drabetor.english.meta.req;

public class CancelAbsentReq {

    /**
     * absentId : 0
     */

    public int absentId;
}
