/*
 * Wraps a list of ChallengeTaskItem entries, each bundling a ChallengeTask with counters and two
 * booleans. Only the item is Parcelable; the outer wrapper just holds the list behind a getter and
 * setter.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChallengeTaskList {


    private List<ChallengeTaskItem> list;

    public List<ChallengeTaskItem> getList() {
        return list;
    }

    public void setList(List<ChallengeTaskItem> list) {
        this.list = list;
    }

    /**
     * Declared static so that its static CREATOR is allowed and items can be built without an
     * outer instance. Its parcel layout is the nested task, then four ints and two bytes.
     */
    public static class ChallengeTaskItem implements Parcelable {
        public ChallengeTask cTask;
        public int studentCount;
        public int supportCount;
        public int hours;
        public int mySupportCount;
        public boolean joinable;
        public boolean joined;


        protected ChallengeTaskItem(Parcel in) {
            // The nested task is read first, matching writeToParcel, using ChallengeTask's class
            // loader to resolve the type.
            cTask = in.readParcelable(ChallengeTask.class.getClassLoader());
            studentCount = in.readInt();
            supportCount = in.readInt();
            hours = in.readInt();
            mySupportCount = in.readInt();
            // The booleans are stored as bytes: writeToParcel writes 1 for true and 0 for false,
            // and any non-zero byte reads back as true.
            joinable = in.readByte() != 0;
            joined = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(cTask, flags);
            dest.writeInt(studentCount);
            dest.writeInt(supportCount);
            dest.writeInt(hours);
            dest.writeInt(mySupportCount);
            dest.writeByte((byte) (joinable ? 1 : 0));
            dest.writeByte((byte) (joined ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ChallengeTaskItem> CREATOR = new Creator<ChallengeTaskItem>() {
            @Override
            public ChallengeTaskItem createFromParcel(Parcel in) {
                return new ChallengeTaskItem(in);
            }

            @Override
            public ChallengeTaskItem[] newArray(int size) {
                return new ChallengeTaskItem[size];
            }
        };
    }
}
