/*
 * Holds the source and target class ids of a class exchange.
 */
package com.drabetor.english.meta.req;

public class AddClassExchangeReq {

    /**
     * fromClassId : 0
     * toClassId : 0
     */

    public int fromClassId;
    public int toClassId;
}
