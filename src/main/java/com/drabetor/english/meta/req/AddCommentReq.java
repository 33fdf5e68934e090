/*
 * Holds a target id, an original comment id, and the comment text.
 */
package com.drabetor.english.meta.req;

public class AddCommentReq {

    /**
     * id : 0
     * originalCommentId : 0
     * content : string
     */

    public int id;
    public int originalCommentId;
    public String content;
}
