/*
 * Parcelable user card: writeToParcel writes id, nickname and avatarUrl, and the Parcel
 * constructor reads them back in that same order, so a new field must go at the same position in
 * both.
 */
package cn.leancloud.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Short user card (id, nickname, avatar) attached to messages, lessons and challenge entries.
 */
public class Avatar implements Parcelable {

    public int id;

    public String nickname;

    public String avatarUrl;

    public Avatar() {
    }

    protected Avatar(Parcel in) {
        id = in.readInt();
        nickname = in.readString();
        avatarUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild Avatars, or arrays of them, from a
     * Parcel.
     */
    public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel in) {
            return new Avatar(in);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };
}
