package com.drabetor.english.meta.resp;

/**
 * Two int counters with no parcel support; both default to 0.
 */
public class CircleRedPoint {
    public int schoolNotice;
    public int classNotice;
}
