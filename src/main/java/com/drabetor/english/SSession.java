/*
 * Process-wide singleton holding the signed-in student, the service state and payment data. Each
 * update method writes one field on the current Student, then cacheUser republishes its id,
 * nickname and avatar to CustomUserProvider. The first-visit flag is kept in the Dict table, keyed
 * by the student id.
 */
package com.drabetor.english;

import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.meta.Dict;
import com.drabetor.english.chat.CustomUserProvider;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.Student;

public class SSession {
    public String baiduToken;
    private String prepayId;
    private String school;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    private Student student;

    private ServiceState serviceState;

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public ServiceState getServiceState() {
        return serviceState;
    }

    public void setServiceState(ServiceState serviceState) {
        this.serviceState = serviceState;
    }

    /**
     * Created eagerly when the class loads, so getInstance returns the same object on every call.
     */
    private static final SSession ourInstance = new SSession();

    public static SSession getInstance() {
        return ourInstance;
    }

    private SSession() {
    }

    /**
     * A student must be set first, because these update methods read it without a null check.
     */
    public void updateName(String nickname) {
        student.nickname = nickname;
        cacheUser();
    }

    public void updateCanModifyName(int canModifyName) {
        student.canModifyName = canModifyName;
        cacheUser();
    }

    public void updateShareName(String sharename) {
        student.sharename = sharename;
        cacheUser();
    }

    public void updateAvatar(String avatarUrl) {
        student.avatarUrl = avatarUrl;
        cacheUser();
    }

    public void updateCity(String citySet) {
        student.citySet = citySet;
        cacheUser();
    }

    public void updateSchool(String schoolSet) {
        student.schoolSet = schoolSet;
        cacheUser();
    }

    public void updateGrade(String gradeSet) {
        student.gradeSet = gradeSet;
        cacheUser();
    }

    /**
     * Skipped when no student is set, so calling it before a student is stored has no effect.
     */
    public void cacheUser() {
        if (student != null) {
            CustomUserProvider.getInstance().addUser(String.valueOf(student.id),
                    student.nickname, student.avatarUrl);
        }
    }

    /**
     * Stored as a Dict row whose key is the student id as text.
     */
    public void setIsFirst(String isFirst) {
        DictUtil.insert(new Dict(String.valueOf(student.id), isFirst));
    }

    public void deleteIsFirst() {
        DictUtil.deleteByDictid(String.valueOf(student.id));
    }

    /**
     * Any query result other than the exact text "false", null included, gives true; with no
     * student set it returns false.
     */
    public boolean isFirst() {
        if (student != null) {
            String isFirst = DictUtil.queryName(String.valueOf(student.id));
            return !"false".equals(isFirst);
        }
        return false;
    }
}
