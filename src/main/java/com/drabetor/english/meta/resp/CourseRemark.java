/*
 * Describes one remark block that can carry styled text and an image. Its type, font size and
 * weight, colour, alignment, image URL and image size are all plain fields. It is Parcelable,
 * writing its nine fields in declaration order and reading them back in that same order.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseRemark implements Parcelable {
    public int type;
    public String text;
    public int fontSize;
    public int fontWeight;
    public int textColor;
    public int textAlignment;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;

    /**
     * Lets callers build an empty remark and fill in fields directly; the ints start at zero and
     * the strings at null.
     */
    public CourseRemark() {
    }

    protected CourseRemark(Parcel in) {
        type = in.readInt();
        text = in.readString();
        fontSize = in.readInt();
        fontWeight = in.readInt();
        textColor = in.readInt();
        textAlignment = in.readInt();
        imageUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
    }

    public static final Creator<CourseRemark> CREATOR = new Creator<CourseRemark>() {
        @Override
        public CourseRemark createFromParcel(Parcel in) {
            return new CourseRemark(in);
        }

        @Override
        public CourseRemark[] newArray(int size) {
            return new CourseRemark[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeInt(fontSize);
        dest.writeInt(fontWeight);
        dest.writeInt(textColor);
        dest.writeInt(textAlignment);
        dest.writeString(imageUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
    }
}
