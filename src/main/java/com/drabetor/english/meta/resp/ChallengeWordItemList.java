/*
 * Wraps a list of ChallengeWordItem entries, each carrying ids, English and Chinese text, sound
 * and photo URLs, mark and sample strings, a state and character fields. The item is Parcelable so
 * it can be handed between Android components. The wrapper itself is not Parcelable and only
 * stores the list.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChallengeWordItemList {

    private List<ChallengeWordItem> list;

    public List<ChallengeWordItem> getList() {
        return list;
    }

    public void setList(List<ChallengeWordItem> list) {
        this.list = list;
    }

    public static class ChallengeWordItem implements Parcelable {
        public int wordId;
        public int count;
        public String english;
        public String chinese;
        public String soundUrl;
        public String photoUrl;

        public String wordMark;
        public String wordSample;

        public int state;
        public String charName;
        public int charNameAsic;

        /**
         * Reads the eleven fields in the same sequence writeToParcel writes them: two ints, six
         * strings, an int, a string and an int. Because ints and strings are interleaved,
         * reordering either side shifts every later value.
         */
        protected ChallengeWordItem(Parcel in) {
            wordId = in.readInt();
            count = in.readInt();
            english = in.readString();
            chinese = in.readString();
            soundUrl = in.readString();
            photoUrl = in.readString();
            wordMark = in.readString();
            wordSample = in.readString();
            state = in.readInt();
            charName = in.readString();
            charNameAsic = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(wordId);
            dest.writeInt(count);
            dest.writeString(english);
            dest.writeString(chinese);
            dest.writeString(soundUrl);
            dest.writeString(photoUrl);
            dest.writeString(wordMark);
            dest.writeString(wordSample);
            dest.writeInt(state);
            dest.writeString(charName);
            dest.writeInt(charNameAsic);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CREATOR is the static hook Parcel uses to rebuild items, for example when reading a
         * typed list of them.
         */
        public static final Creator<ChallengeWordItem> CREATOR = new Creator<ChallengeWordItem>() {
            @Override
            public ChallengeWordItem createFromParcel(Parcel in) {
                return new ChallengeWordItem(in);
            }

            @Override
            public ChallengeWordItem[] newArray(int size) {
                return new ChallengeWordItem[size];
            }
        };
    }
}
