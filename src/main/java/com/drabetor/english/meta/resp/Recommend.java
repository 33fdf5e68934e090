package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended course / banner: picture, title and its remark (detail text; for course banners a
 * JSON array of image and text entries, see CourseBannerDetailAty).
 */
public class Recommend implements Parcelable {
    public int id;
    public String title;
    public String imageUrl;
    public String remark;

    protected Recommend(Parcel in) {
        id = in.readInt();
        title = in.readString();
        imageUrl = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Recommend> CREATOR = new Creator<Recommend>() {
        @Override
        public Recommend createFromParcel(Parcel in) {
            return new Recommend(in);
        }

        @Override
        public Recommend[] newArray(int size) {
            return new Recommend[size];
        }
    };
}
