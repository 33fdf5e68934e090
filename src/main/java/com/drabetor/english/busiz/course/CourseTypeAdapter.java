package com.drabetor.english.busiz.course;

/**
 * Filter chip row for course (class) types; behaves as CourseLevelAdapter.
 */
public class CourseTypeAdapter extends CourseLevelAdapter {
}
