/*
 * Holds only a level value, which is kept as a string.
 */
package com.drabetor.english.meta.req;

public class UpdateLevelReq {

    /**
     * level : string
     */

    public String level;
}
