package com.drabetor.english.meta.resp;

import java.util.List;

/**
 * Activity (video contest) banners; Actwork is one activity with its task items.
 */
public class ActWorkList {
    public List<Actwork> list;

    public static class Actwork {
        private int id;
        private String title;
        private String actCoverUrl;
        public List<ActworkItem> items;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getActCoverUrl() {
            return actCoverUrl;
        }
    }
}
