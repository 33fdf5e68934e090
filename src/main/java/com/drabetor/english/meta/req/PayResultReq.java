/*
 * Holds only an integer payment state value, nothing else.
 */
package com.drabetor.english.meta.req;

public class PayResultReq {

    /**
     * state : 0
     */

    public int state;
}
