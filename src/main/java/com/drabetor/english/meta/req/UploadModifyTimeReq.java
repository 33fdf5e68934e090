/*
 * Holds only the integer id whose modify time is being uploaded.
 */
package com.drabetor.english.meta.req;

public class UploadModifyTimeReq {

    /**
     * id : 0
     */

    public int id;
}
