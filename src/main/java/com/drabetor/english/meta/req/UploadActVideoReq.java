/*
 * Holds actId, actTimes, and the actUrl of an uploaded act video.
 */
package com.drabetor.english.meta.req;

public class UploadActVideoReq {

    /**
     * actId : 0
     * actTimes : 0
     * actUrl : string
     */

    public int actId;
    public int actTimes;
    public String actUrl;
}
