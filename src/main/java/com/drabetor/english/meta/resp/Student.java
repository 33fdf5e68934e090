/*
 * Holds a student's profile, class membership and star tallies from a response, and moves them
 * between Android components as a Parcelable. writeToParcel flattens the fields inherited from
 * User together with the student fields into one fixed sequence. The protected Parcel constructor,
 * reached through CREATOR, reads that same sequence to rebuild the object. toString lists only the
 * fields declared here, not the inherited ones.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Student extends User implements Parcelable {


    /**
     * 当前用户已选年级
     */
    public String grade;
    
    public int canModifyName;

    /**
     * 用户累计获得的星数
     */
    public int starCount;

    public int rewardStarCount;

    public int classLevel;

    public int rewardLevel;

    /**
     * 用户 学期累计得星数量
     */
    public int termStarCount;

    /**
     * 当前作业列表
     */
    public List<Integer> homeworks;

    /**
     * 当前用户所在的班级
     */
    @SerializedName("class")
    public ClassInfo clazz;

    public int classStatus;

    /**
     * 服务器返回的token
     */
    public String token;

    public int warnCount;

    public int stuLabel;

    /**
     * 学员备注
     */
    public String stuRemark;

    /**
     * 学习城市
     */
    public String citySet;

    /**
     * 所在学校
     */
    public String schoolSet;

    /**
     * 所在年级
     */
    public String gradeSet;

    /**
     * 学员信息设置
     */
    public int infoSet;

    public List<ClassInfo> minorClassList;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving one
     * on only one side shifts every later value. New fields go at the end of the sequence on
     * both sides.
     */
    protected Student(Parcel in) {
        // The inherited User fields id, username, nickname, avatarUrl, phoneNumber and gender are
        // part of this sequence, mixed in with canModifyName, so a change to what User holds has
        // to be mirrored on both sides here.
        id = in.readInt();
        username = in.readString();
        nickname = in.readString();
        canModifyName = in.readInt();
        avatarUrl = in.readString();
        phoneNumber = in.readString();
        gender = in.readInt();
        grade = in.readString();
        starCount = in.readInt();
        termStarCount = in.readInt();
        // The unchecked cast relies on writeToParcel having stored a List through Java
        // serialization; element types are not checked, so the list comes back holding whatever it
        // held when written.
        homeworks = (List<Integer>) in.readSerializable();
        // clazz is bound to the JSON key "class" by its annotation, since class cannot be a Java
        // field name; a null clazz is written as a null marker and read back as null.
        clazz = in.readParcelable(ClassInfo.class.getClassLoader());
        classStatus = in.readInt();
        token = in.readString();
        warnCount = in.readInt();
        stuLabel = in.readInt();
        stuRemark = in.readString();
        citySet = in.readString();
        schoolSet = in.readString();
        gradeSet = in.readString();
        infoSet = in.readInt();
        rewardStarCount = in.readInt();
        rewardLevel = in.readInt();
        classLevel = in.readInt();
        // readArrayList returns a new ArrayList, and ClassInfo's class loader lets its Parcelable
        // elements be instantiated; a list written as null reads back as null.
        minorClassList = in.readArrayList(ClassInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeInt(canModifyName);
        dest.writeString(avatarUrl);
        dest.writeString(phoneNumber);
        dest.writeInt(gender);
        dest.writeString(grade);
        dest.writeInt(starCount);
        dest.writeInt(termStarCount);
        // A null homeworks passes the cast and reads back as null; a non-null list must be a
        // Serializable implementation, such as ArrayList, for the cast to succeed.
        dest.writeSerializable((Serializable) homeworks);
        dest.writeParcelable(clazz, flags);
        dest.writeInt(classStatus);
        dest.writeString(token);
        dest.writeInt(warnCount);
        dest.writeInt(stuLabel);
        dest.writeString(stuRemark);
        dest.writeString(citySet);
        dest.writeString(schoolSet);
        dest.writeString(gradeSet);
        dest.writeInt(infoSet);
        dest.writeInt(rewardStarCount);
        dest.writeInt(rewardLevel);
        dest.writeInt(classLevel);
        // writeList tags each element with its type, and readArrayList in the constructor relies
        // on those tags to rebuild the elements.
        dest.writeList(minorClassList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel finds this static field by the name CREATOR to rebuild Student objects; newArray
     * serves arrays of them.
     */
    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };

    @Override
    public String toString() {
        return "Student{" +
                "grade='" + grade + '\'' +
                ", canModifyName=" + canModifyName +
                ", starCount=" + starCount +
                ", rewardStarCount=" + rewardStarCount +
                ", classLevel=" + classLevel +
                ", rewardLevel=" + rewardLevel +
                ", termStarCount=" + termStarCount +
                ", homeworks=" + homeworks +
                ", clazz=" + clazz +
                ", minorClassList=" + minorClassList +
                ", classStatus=" + classStatus +
                ", token='" + token + '\'' +
                ", warnCount=" + warnCount +
                ", stuLabel=" + stuLabel +
                ", stuRemark='" + stuRemark + '\'' +
                ", citySet='" + citySet + '\'' +
                ", schoolSet='" + schoolSet + '\'' +
                ", gradeSet='" + gradeSet + '\'' +
                ", infoSet=" + infoSet +
                '}';
    }
}
