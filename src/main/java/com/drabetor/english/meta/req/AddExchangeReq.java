/*
 * Holds source and target class ids plus the matching source and target indexes.
 */
package com.drabetor.english.meta.req;

public class AddExchangeReq {

    /**
     * fromClassId : 0
     * toClassId : 0
     * fromIndex : 0
     * toIndex : 0
     */

    public int fromClassId;
    public int toClassId;
    public int fromIndex;
    public int toIndex;
}
