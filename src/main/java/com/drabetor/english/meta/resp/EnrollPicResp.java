package com.drabetor.english.meta.resp;

import java.util.List;

/**
 * Poster image URLs of the enrolment introduction.
 */
public class EnrollPicResp {
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }
}
