package com.drabetor.english.meta.req;

/**
 * imageUrl and videoUrl stay null unless set.
 */
public class CommitHomeworkReq {

    /**
     * id : 0
     * imageUrl : string
     * videoUrl : string
     */

    public int id;
    public String imageUrl;
    public String videoUrl;
}
