/*
 * Holds only the exchangeId identifying the exchange to cancel.
 */
package com.drabetor.english.meta.req;

public class CancelExchangeReq {

    /**
     * exchangeId : 0
     */

    public int exchangeId;
}
