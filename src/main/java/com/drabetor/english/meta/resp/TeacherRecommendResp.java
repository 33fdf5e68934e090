/*
 * Wraps the list of RecommendTeacher entries from a response, exposing it only through a getter
 * and a setter.
 */
package com.drabetor.english.meta.resp;

import java.util.List;

public class TeacherRecommendResp {
    private List<RecommendTeacher> teacherList;

    public List<RecommendTeacher> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<RecommendTeacher> teacherList) {
        this.teacherList = teacherList;
    }
}
