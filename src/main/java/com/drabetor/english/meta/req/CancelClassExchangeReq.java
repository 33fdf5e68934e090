/*
 * Holds only the classExchangeId identifying the class exchange to cancel.
 */
package com.drabetor.english.meta.req;

public class CancelClassExchangeReq {

    /**
     * classExchangeId : 0
     */

    public int classExchangeId;
}
