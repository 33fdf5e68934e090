/*
 * Holds three int ids, wordId, topTypeId and subTypeId, and makes them Parcelable so a list of
 * them can be written inside a WordItem parcel.
 */
package cn.leancloud.chatkit.event;

import android.os.Parcel;
import android.os.Parcelable;

public class WordItemRelation implements Parcelable {
    public int wordId;
    public int topTypeId;
    public int subTypeId;

    public WordItemRelation() {
    }

    /**
     * Reads the ints in the order writeToParcel writes them; because all three are ints, a
     * mismatch raises no error and just swaps the ids silently.
     */
    protected WordItemRelation(Parcel in) {
        wordId = in.readInt();
        topTypeId = in.readInt();
        subTypeId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wordId);
        dest.writeInt(topTypeId);
        dest.writeInt(subTypeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordItemRelation> CREATOR = new Creator<WordItemRelation>() {
        @Override
        public WordItemRelation createFromParcel(Parcel in) {
            return new WordItemRelation(in);
        }

        @Override
        public WordItemRelation[] newArray(int size) {
            return new WordItemRelation[size];
        }
    };
}
