/*
 * Holds only the sourceUri of the media to be converted.
 */
package com.drabetor.english.meta.req;

public class MediaConvertReq {
    public String sourceUri;
}
