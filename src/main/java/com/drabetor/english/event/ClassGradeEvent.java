package com.drabetor.english.event;

/**
 * The grade code just chosen; screens showing the grade relabel themselves.
 */
public class ClassGradeEvent extends BaseEventBus {
    private final String grade;

    public ClassGradeEvent(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }
}
