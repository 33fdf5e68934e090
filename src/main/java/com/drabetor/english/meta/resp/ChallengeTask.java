/*
 * Describes a challenge with a title, content, two HomeworkItem lists, timing strings, class and
 * student id lists, a nested ChallengeAward and several integer flags, and implements Parcelable
 * for passing between Android components. writeToParcel and the Parcel constructor serialize the
 * fields in declaration order, so any new field must be added at the same place in both.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ChallengeTask implements Parcelable {
    public int ctaskId;
    public String title;
    public String content;
    public List<HomeworkItem> readItem;
    public List<HomeworkItem> extItem;
    public int limitTimes;
    public String startTime;
    public String endTime;
    public List<Integer> classids;
    public List<Integer> studentids;
    public ChallengeAward award;
    public int finished;
    public int taskType;
    public int visiableType;


    /**
     * Empty constructor; every field keeps its Java default until assigned.
     */
    public ChallengeTask() {
    }

    protected ChallengeTask(Parcel in) {
        ctaskId = in.readInt();
        title = in.readString();
        content = in.readString();
        // Both HomeworkItem lists are rebuilt through HomeworkItem.CREATOR; a list written as null
        // reads back as null.
        readItem = in.createTypedArrayList(HomeworkItem.CREATOR);
        extItem = in.createTypedArrayList(HomeworkItem.CREATOR);
        limitTimes = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        // The id lists come back through Java serialization. The cast is unchecked, so the element
        // types are whatever was written.
        classids = (List<Integer>) in.readSerializable();
        studentids = (List<Integer>) in.readSerializable();
        award = in.readParcelable(ChallengeAward.class.getClassLoader());
        finished = in.readInt();
        taskType = in.readInt();
        visiableType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ctaskId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeTypedList(readItem);
        dest.writeTypedList(extItem);
        dest.writeInt(limitTimes);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // The cast requires a Serializable list implementation such as ArrayList, otherwise
        // ClassCastException is thrown here.
        dest.writeSerializable((Serializable) classids);
        dest.writeSerializable((Serializable) studentids);
        dest.writeParcelable(award, flags);
        dest.writeInt(finished);
        dest.writeInt(taskType);
        dest.writeInt(visiableType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChallengeTask> CREATOR = new Creator<ChallengeTask>() {
        @Override
        public ChallengeTask createFromParcel(Parcel in) {
            return new ChallengeTask(in);
        }

        @Override
        public ChallengeTask[] newArray(int size) {
            return new ChallengeTask[size];
        }
    };
}
