/*
 * Extends User with a teacher's type, an authority value and a set of boolean permission flags;
 * unlike Student, it does no parceling of its own.
 */
package com.drabetor.english.meta.resp;

public class Teacher extends User {
    public int type;
    public int authority;
    public boolean canCreateClass;
    public boolean canManageStudents;
    public boolean canManageHomeworks;
    public boolean canCorrectHomeworks;
    public boolean canCreateNoticeMessage;
    public boolean canCreateRewards;
    public boolean canExchangeRewards;
    public boolean canReceieveEnrollMessage;
}
