/*
 * Response wrapper that only holds a list of Comment entries.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class CommentsResp {
    public List<Comment> list;
}
