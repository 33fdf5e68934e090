/*
 * Carries a student's lesson page: a class type, a location, a grade and four lists of
 * ClassSubjectInfo, and parcels them. The Parcel constructor reads location, grade and classType,
 * then the four lists, in the same order writeToParcel writes them, so both sides must change
 * together.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StudentLessonPage implements Parcelable {

    public int classType;

    public String location;

    //年段
    public String grade;

    public List<ClassSubjectInfo> type1List;

    public List<ClassSubjectInfo> type2List;

    public List<ClassSubjectInfo> type3List;

    public List<ClassSubjectInfo> type4List;

    protected StudentLessonPage(Parcel in) {
        location = in.readString();
        grade = in.readString();
        classType = in.readInt();
        // createTypedArrayList rebuilds each element with ClassSubjectInfo.CREATOR; a list written
        // as null comes back null, and an empty list comes back empty.
        type1List = in.createTypedArrayList(ClassSubjectInfo.CREATOR);
        type2List = in.createTypedArrayList(ClassSubjectInfo.CREATOR);
        type3List = in.createTypedArrayList(ClassSubjectInfo.CREATOR);
        type4List = in.createTypedArrayList(ClassSubjectInfo.CREATOR);
    }

    public static final Creator<StudentLessonPage> CREATOR = new Creator<StudentLessonPage>() {
        @Override
        public StudentLessonPage createFromParcel(Parcel in) {
            return new StudentLessonPage(in);
        }

        @Override
        public StudentLessonPage[] newArray(int size) {
            return new StudentLessonPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is location, grade, classType, which is not the field declaration order;
        // the constructor above mirrors this order, not the declarations.
        dest.writeString(location);
        dest.writeString(grade);
        dest.writeInt(classType);
        dest.writeTypedList(type1List);
        dest.writeTypedList(type2List);
        dest.writeTypedList(type3List);
        dest.writeTypedList(type4List);
    }
}
