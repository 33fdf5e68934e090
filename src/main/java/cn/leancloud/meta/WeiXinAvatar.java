/*
 * Holds an openid, nickname and avatar URL and passes them between components as a Parcelable,
 * writing and reading the three strings in the same order.
 */
package cn.leancloud.meta;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiXinAvatar implements Parcelable {

    public String openid;

    public String nickname;

    public String avatarUrl;

    public WeiXinAvatar() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them; a null string comes back as null.
     */
    protected WeiXinAvatar(Parcel in) {
        openid = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses this to rebuild instances and arrays.
     */
    public static final Creator<WeiXinAvatar> CREATOR = new Creator<WeiXinAvatar>() {
        @Override
        public WeiXinAvatar createFromParcel(Parcel in) {
            return new WeiXinAvatar(in);
        }

        @Override
        public WeiXinAvatar[] newArray(int size) {
            return new WeiXinAvatar[size];
        }
    };

}
