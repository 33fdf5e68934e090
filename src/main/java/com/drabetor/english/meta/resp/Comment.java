/*
 * Carries one comment across Android parcels. writeToParcel flattens the fields in a fixed order,
 * and CREATOR rebuilds a Comment through the Parcel constructor, which reads them back in that
 * same order. The author and the replied-to comment travel as nested parcelables, so a reply chain
 * is written one comment inside another.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment on a circle post (homework task). originalComment is the comment it replies to, if
 * any; position is only kept on the client (list row of the comment being replied to).
 */
public class Comment implements Parcelable {
    public int id;
    public int taskId;
    public User user;
    public String content;
    public long time;
    public Comment originalComment;
    public boolean deleted;
    public String videoUrl;
    public int position;

    public Comment() {
    }

    /**
     * Reads must mirror writeToParcel field for field. Changing the order or a type in one place
     * but not the other shifts every later value.
     */
    protected Comment(Parcel in) {
        id = in.readInt();
        taskId = in.readInt();
        user = in.readParcelable(User.class.getClassLoader());
        content = in.readString();
        time = in.readLong();
        originalComment = in.readParcelable(Comment.class.getClassLoader());
        // The boolean travels as one byte: 1 for true and 0 for false.
        deleted = in.readByte() != 0;
        videoUrl = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(taskId);
        dest.writeParcelable(user, flags);
        dest.writeString(content);
        dest.writeLong(time);
        dest.writeParcelable(originalComment, flags);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeString(videoUrl);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
