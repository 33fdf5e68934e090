/*
 * Adds nothing to Comment and only gives this response its own type.
 */
package com.drabetor.english.meta.resp;

public class AddCommentResp extends Comment {
}
