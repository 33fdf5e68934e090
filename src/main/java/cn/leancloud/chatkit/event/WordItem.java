/*
 * Carries one word entry, with its text fields, media URLs, two int ids, two timestamps and a list
 * of WordItemRelation entries, and makes it Parcelable. The Parcel constructor and writeToParcel
 * must stay in step field by field. The nested list relies on WordItemRelation's own writeToParcel
 * and CREATOR.
 */
package cn.leancloud.chatkit.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WordItem implements Parcelable {
    public int id;
    public String english;
    public String chinese;
    public String wordMark;
    public String wordSample;
    public String description;
    public String soundUrl;
    public String photoUrl;
    public int maxTopTypeId;
    public long createTime;
    public long updateTime;
    public List<WordItemRelation> relations;

    public WordItem() {
    }

    /**
     * Reads exactly in the order writeToParcel writes: id, seven strings, maxTopTypeId,
     * createTime, updateTime, then relations; any new field must take the same slot in both
     * methods.
     */
    protected WordItem(Parcel in) {
        id = in.readInt();
        english = in.readString();
        chinese = in.readString();
        wordMark = in.readString();
        wordSample = in.readString();
        description = in.readString();
        soundUrl = in.readString();
        photoUrl = in.readString();
        maxTopTypeId = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        // Rebuilds each entry through WordItemRelation.CREATOR; a null list written by
        // writeTypedList reads back as null, not as an empty list.
        relations = in.createTypedArrayList(WordItemRelation.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(english);
        dest.writeString(chinese);
        dest.writeString(wordMark);
        dest.writeString(wordSample);
        dest.writeString(description);
        dest.writeString(soundUrl);
        dest.writeString(photoUrl);
        dest.writeInt(maxTopTypeId);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeTypedList(relations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordItem> CREATOR = new Creator<WordItem>() {
        @Override
        public WordItem createFromParcel(Parcel in) {
            return new WordItem(in);
        }

        @Override
        public WordItem[] newArray(int size) {
            return new WordItem[size];
        }
    };
}
