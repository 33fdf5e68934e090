/*
 * Holds only the taskId of a conversion whose result is queried.
 */
package com.drabetor.english.meta.req;

public class MediaConvertResultReq {
    public String taskId;
}
