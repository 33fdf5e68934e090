/*
 * Carries a task message in flat form, with sender and receiver as plain int ids rather than
 * Avatar objects, and with no id, creation time or recall fields. It moves between components as a
 * Parcelable, and the Parcel constructor and writeToParcel must keep the same field order.
 */
package cn.leancloud.meta;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskMessageDo implements Parcelable {

    public int taskId;
    public int fromUser;
    public int toUser;
    public int type;
    public String content;
    public int unread;
    public String attributes;

    public TaskMessageDo() {
    }

    /**
     * A field added here must go at the same position in writeToParcel, or every later value is
     * read from the wrong slot.
     */
    protected TaskMessageDo(Parcel in) {
        taskId = in.readInt();
        fromUser = in.readInt();
        toUser = in.readInt();
        type = in.readInt();
        content = in.readString();
        unread = in.readInt();
        attributes = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(taskId);
        dest.writeInt(fromUser);
        dest.writeInt(toUser);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeInt(unread);
        dest.writeString(attributes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TaskMessageDo> CREATOR = new Creator<TaskMessageDo>() {
        @Override
        public TaskMessageDo createFromParcel(Parcel in) {
            return new TaskMessageDo(in);
        }

        @Override
        public TaskMessageDo[] newArray(int size) {
            return new TaskMessageDo[size];
        }
    };

}
