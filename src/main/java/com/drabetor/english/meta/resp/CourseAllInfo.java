/*
 * Holds a list of class-subject pairings, each carrying its price.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class CourseAllInfo {
    public List<ClassSubjectInfo> classList;
}
