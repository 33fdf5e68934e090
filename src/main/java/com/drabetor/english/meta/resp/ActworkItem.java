/*
 * Carries one content item with text, video, image, audio and word-list fields, and implements
 * Parcelable so Android can pass it between components. The Parcel constructor and writeToParcel
 * must visit the fields in the same order. That order puts words before playtime, unlike the field
 * declarations, and CREATOR rebuilds instances through the constructor.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.leancloud.chatkit.event.WordItem;

import java.util.List;

public class ActworkItem implements Parcelable {
    public String type;
    public String text;
    public String videoUrl;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public int itemTime;

    public String audioUrl;
    public String audioCoverUrl;
    public int playtime;
    public List<WordItem> words;
    public String bgmusicUrl;


    /**
     * The only declared constructor. It reads fields in exactly the sequence writeToParcel writes
     * them, so a new field must be inserted at the same position in both methods.
     */
    protected ActworkItem(Parcel in) {
        type = in.readString();
        text = in.readString();
        videoUrl = in.readString();
        imageUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        itemTime = in.readInt();
        audioUrl = in.readString();
        audioCoverUrl = in.readString();
        // Rebuilt through WordItem.CREATOR; a null list written by writeTypedList comes back as
        // null.
        words = in.createTypedArrayList(WordItem.CREATOR);
        playtime = in.readInt();
        bgmusicUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(videoUrl);
        dest.writeString(imageUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(itemTime);
        dest.writeString(audioUrl);
        dest.writeString(audioCoverUrl);
        dest.writeTypedList(words);
        dest.writeInt(playtime);
        dest.writeString(bgmusicUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActworkItem> CREATOR = new Creator<ActworkItem>() {
        @Override
        public ActworkItem createFromParcel(Parcel in) {
            return new ActworkItem(in);
        }

        @Override
        public ActworkItem[] newArray(int size) {
            return new ActworkItem[size];
        }
    };
}
