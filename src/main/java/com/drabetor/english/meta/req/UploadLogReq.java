package com.drabetor.english.meta.req;

/**
 * Both fields stay null unless set.
 */
public class UploadLogReq {

    /**
     * log : string
     * title : string
     */

    public String log;
    public String title;
}
