/*
 * Describes one scheduled lesson that can take part in a lesson exchange. It holds the class and
 * room, the date and time strings, a long schedule timestamp, the teacher, index and lesssonCount,
 * several student and capacity counts, and a selection marker. It is Parcelable, and the
 * constructor and writeToParcel walk all nineteen fields in declaration order, so the two must
 * change together. toString lists every field for logging.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.leancloud.meta.Avatar;

public class ExchangeLesson implements Parcelable {
    public int classId;
    public String className;
    public int roomId;
    public String roomName;
    public int weekType;
    public String dateStr;
    public String startTimeStr;
    public String endTimeStr;
    /**
     * A long, so it is parceled with writeLong and readLong; using an int call on either side
     * would misalign every later field.
     */
    public long scheduleTime;
    public int teacherId;
    /**
     * Parceled with writeParcelable and read with the Avatar class loader; a null avatar reads
     * back as null.
     */
    public Avatar teacherAvatar;
    public int index;
    public int lesssonCount;
    public int studentCountReal;
    public int studentCountSum;
    public int roomMaxCount;
    public int classMaxCount;
    public String location;
    /**
     * The initializer runs before the Parcel constructor body, which then replaces it with the
     * parceled value. This means the selection state set before writing survives the round trip.
     */
    public int selected=0;//0,未被选择， 1：被选择，作为申请发起者班级， 2：被选择，作为申请同意者班级。

    /**
     * Reads each value in the sequence writeToParcel writes it; Parcel values carry no names, so
     * order alone maps them back to fields.
     */
    protected ExchangeLesson(Parcel in) {
        classId = in.readInt();
        className = in.readString();
        roomId = in.readInt();
        roomName = in.readString();
        weekType = in.readInt();
        dateStr = in.readString();
        startTimeStr = in.readString();
        endTimeStr = in.readString();
        scheduleTime = in.readLong();
        teacherId = in.readInt();
        teacherAvatar = in.readParcelable(Avatar.class.getClassLoader());
        index = in.readInt();
        lesssonCount = in.readInt();
        studentCountReal = in.readInt();
        studentCountSum = in.readInt();
        roomMaxCount = in.readInt();
        classMaxCount = in.readInt();
        location = in.readString();
        selected = in.readInt();
    }

    public static final Creator<ExchangeLesson> CREATOR = new Creator<ExchangeLesson>() {
        @Override
        public ExchangeLesson createFromParcel(Parcel in) {
            return new ExchangeLesson(in);
        }

        @Override
        public ExchangeLesson[] newArray(int size) {
            return new ExchangeLesson[size];
        }
    };

    @Override
    public String toString() {
        return "ExchangeLesson{" +
                "classId=" + classId +
                ", className='" + className + '\'' +
                ", roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", weekType=" + weekType +
                ", dateStr='" + dateStr + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", scheduleTime=" + scheduleTime +
                ", teacherId=" + teacherId +
                ", teacherAvatar=" + teacherAvatar +
                ", index=" + index +
                ", lesssonCount=" + lesssonCount +
                ", studentCountReal=" + studentCountReal +
                ", studentCountSum=" + studentCountSum +
                ", roomMaxCount=" + roomMaxCount +
                ", classMaxCount=" + classMaxCount +
                ", location='" + location + '\'' +
                ", selected=" + selected +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are flattened into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeInt(roomId);
        dest.writeString(roomName);
        dest.writeInt(weekType);
        dest.writeString(dateStr);
        dest.writeString(startTimeStr);
        dest.writeString(endTimeStr);
        dest.writeLong(scheduleTime);
        dest.writeInt(teacherId);
        dest.writeParcelable(teacherAvatar, flags);
        dest.writeInt(index);
        dest.writeInt(lesssonCount);
        dest.writeInt(studentCountReal);
        dest.writeInt(studentCountSum);
        dest.writeInt(roomMaxCount);
        dest.writeInt(classMaxCount);
        dest.writeString(location);
        // Written last and read last, so a new field must go either before it in both methods or
        // after it in both.
        dest.writeInt(selected);
    }
}
