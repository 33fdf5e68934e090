/*
 * Holds source and target class ids for a class-exchange wait submission.
 */
package com.drabetor.english.meta.req;

public class SubmitClassExchangeWaitReq {

    /**
     * fromClassId : 0
     * toClassId : 0
     */

    public int fromClassId;
    public int toClassId;
}
