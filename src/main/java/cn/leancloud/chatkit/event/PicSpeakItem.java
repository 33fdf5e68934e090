/*
 * Holds a text string and an image URL and makes the pair Parcelable, so it can be passed between
 * Android components in an Intent or Bundle.
 */
package cn.leancloud.chatkit.event;

import android.os.Parcel;
import android.os.Parcelable;

public class PicSpeakItem implements Parcelable {
    public String text;

    public String imageUrl;


    public PicSpeakItem() {
    }

    /**
     * Reads in the same order writeToParcel writes, text then imageUrl; changing one order without
     * the other swaps the two values.
     */
    protected PicSpeakItem(Parcel in) {
        text = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicSpeakItem> CREATOR = new Creator<PicSpeakItem>() {
        @Override
        public PicSpeakItem createFromParcel(Parcel in) {
            return new PicSpeakItem(in);
        }

        @Override
        public PicSpeakItem[] newArray(int size) {
            return new PicSpeakItem[size];
        }
    };
}
