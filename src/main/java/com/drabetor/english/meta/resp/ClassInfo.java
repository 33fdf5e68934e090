/*
 * Carries one class record (names, times, teacher, students, schedule entries and a set of
 * homework and progress counters) and lets it travel between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must walk the fields in exactly the same order, and
 * that order is not the declaration order: the student list follows the teacher and the schedule
 * list comes last. CREATOR is the entry Android uses to rebuild instances, and toString dumps
 * every field for logging.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassInfo implements Parcelable {
    public int id;
    public String name;
    public String location;
    public String startTime;
    public String endTime;
    public int trial;
    public int maxStudentsCount;
    public int studentsCount;
    public int goodHomeworksCount;
    public int commitedHomeworksCount;
    public int uncorrectedHomeworksCount;
    public User teacher;
    /**
     * Declared before students but parceled last, so its position in the byte stream does not
     * follow where it sits in this list.
     */
    public List<Long> schedule;
    public List<User> students;
    public int level;
    public String clsYear;
    public String room;
    public int tryType;
    public int classType;
    public int subjectId;
    public int isRecommend;
    public int finishedCount;
    public int allCount;

    /**
     * The only constructor here, so instances are built from a Parcel. Each read must mirror the
     * matching write in writeToParcel, because Parcel values carry no field names and one
     * misplaced read shifts every later value.
     */
    protected ClassInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        location = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        trial = in.readInt();
        maxStudentsCount = in.readInt();
        studentsCount = in.readInt();
        goodHomeworksCount = in.readInt();
        commitedHomeworksCount = in.readInt();
        uncorrectedHomeworksCount = in.readInt();
        // readParcelable returns null when a null teacher was written, so teacher may still be
        // null after a round trip.
        teacher = in.readParcelable(User.class.getClassLoader());
        // Rebuilds the list through User.CREATOR; a null list written by writeTypedList comes back
        // as null rather than empty.
        students = in.createTypedArrayList(User.CREATOR);
        level = in.readInt();
        clsYear = in.readString();
        room = in.readString();
        tryType = in.readInt();
        classType = in.readInt();
        subjectId = in.readInt();
        isRecommend = in.readInt();
        finishedCount = in.readInt();
        allCount = in.readInt();
        // Read last to match the closing writeList call; readArrayList gives an untyped list whose
        // elements come back with the types writeList tagged them with.
        schedule = in.readArrayList(Long.class.getClassLoader());
    }

    public static final Creator<ClassInfo> CREATOR = new Creator<ClassInfo>() {
        @Override
        public ClassInfo createFromParcel(Parcel in) {
            return new ClassInfo(in);
        }

        @Override
        public ClassInfo[] newArray(int size) {
            return new ClassInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ClassInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", location='" + location + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", trial=" + trial +
                ", maxStudentsCount=" + maxStudentsCount +
                ", studentsCount=" + studentsCount +
                ", goodHomeworksCount=" + goodHomeworksCount +
                ", commitedHomeworksCount=" + commitedHomeworksCount +
                ", uncorrectedHomeworksCount=" + uncorrectedHomeworksCount +
                ", teacher=" + teacher +
                ", schedule=" + schedule +
                ", students=" + students +
                ", level=" + level +
                ", clsYear='" + clsYear + '\'' +
                ", room='" + room + '\'' +
                ", tryType=" + tryType +
                ", classType=" + classType +
                ", subjectId=" + subjectId +
                ", isRecommend=" + isRecommend +
                ", finishedCount=" + finishedCount +
                ", allCount=" + allCount +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(trial);
        dest.writeInt(maxStudentsCount);
        dest.writeInt(studentsCount);
        dest.writeInt(goodHomeworksCount);
        dest.writeInt(commitedHomeworksCount);
        dest.writeInt(uncorrectedHomeworksCount);
        dest.writeParcelable(teacher, flags);
        dest.writeTypedList(students);
        dest.writeInt(level);
        dest.writeString(clsYear);
        dest.writeString(room);
        dest.writeInt(tryType);
        dest.writeInt(classType);
        dest.writeInt(subjectId);
        dest.writeInt(isRecommend);
        dest.writeInt(finishedCount);
        dest.writeInt(allCount);
        dest.writeList(schedule);
    }
}
