/*
 * Holds one task chat message for display, with sender and receiver as Avatar objects, the
 * creation time as text and its recall state. It moves between Android components as a Parcelable.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * hands that constructor to the platform.
 */
package cn.leancloud.meta;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskMessageData implements Parcelable {

    public int id;
    public int taskId;
    public Avatar fromUser;
    public Avatar toUser;
    public int type;
    public String content;
    public int unread;
    public String attributes;

    /**
     * Kept as text; the chat holder parses it with the pattern yyyy-MM-dd HH:mm:ss.
     */
    public String createTime;
    public int isDelete; // 是否被删除
    public int deleteMessageStatus ;// 0代表对方撤回了消息，1代表你撤回了消息,2代表你撤回了消息待编辑


    /**
     * Lets callers build instances field by field; every field starts at 0 or null.
     */
    public TaskMessageData() {
    }

    /**
     * Reads must match the writeToParcel order exactly, because a field added, removed or moved on
     * one side only shifts every later read.
     */
    protected TaskMessageData(Parcel in) {
        id = in.readInt();
        taskId = in.readInt();
        // The Avatar class loader is passed so the nested Parcelable can be recreated.
        fromUser = in.readParcelable(Avatar.class.getClassLoader());
        toUser = in.readParcelable(Avatar.class.getClassLoader());
        type = in.readInt();
        content = in.readString();
        unread = in.readInt();
        attributes = in.readString();
        createTime = in.readString();
        isDelete = in.readInt();
        deleteMessageStatus = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(taskId);
        dest.writeParcelable(fromUser, flags);
        dest.writeParcelable(toUser, flags);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeInt(unread);
        dest.writeString(attributes);
        dest.writeString(createTime);
        dest.writeInt(isDelete);
        dest.writeInt(deleteMessageStatus);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no special flags are reported.
        return 0;
    }

    /**
     * The platform uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<TaskMessageData> CREATOR = new Creator<TaskMessageData>() {
        @Override
        public TaskMessageData createFromParcel(Parcel in) {
            return new TaskMessageData(in);
        }

        @Override
        public TaskMessageData[] newArray(int size) {
            return new TaskMessageData[size];
        }
    };

}
