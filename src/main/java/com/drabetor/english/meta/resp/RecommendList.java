/*
 * Holds the Recommend entries that one response carries, read through getList.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

/**
 * Recommended courses / front-page banners.
 */
public class RecommendList {
    private List<Recommend> list;

    public List<Recommend> getList() {
        return list;
    }
}
