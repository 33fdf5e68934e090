/*
 * Plain holder of a class type, location and level, with no parceling.
 */
package com.drabetor.english.meta.resp;

public class CourseAllResp {
    public int classType;
    public String location;
    public int level;
}
