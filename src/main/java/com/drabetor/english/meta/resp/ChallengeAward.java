/*
 * Holds three per-place star values, a comStar value and three integer rank lists, and is
 * Parcelable so it can travel inside ChallengeTask. The ints are written first, then the three
 * lists as Serializable objects, and the Parcel constructor reads them back in that order.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ChallengeAward implements Parcelable {
    public int firstStar;
    public int secondStar;
    public int thirdStar;
    public int comStar;
    public List<Integer> firstRank;
    public List<Integer> secondRank;
    public List<Integer> thirdRank;

    public ChallengeAward() {
    }


    protected ChallengeAward(Parcel in) {
        firstStar = in.readInt();
        secondStar = in.readInt();
        thirdStar = in.readInt();
        comStar = in.readInt();
        // Each list comes back as a deserialized copy of what was written; a field written as null
        // reads back as null.
        firstRank = (List) in.readSerializable();
        secondRank = (List) in.readSerializable();
        thirdRank = (List) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(firstStar);
        dest.writeInt(secondStar);
        dest.writeInt(thirdStar);
        dest.writeInt(comStar);
        // Each list must be a Serializable implementation such as ArrayList, otherwise this cast
        // throws ClassCastException.
        dest.writeSerializable((Serializable) firstRank);
        dest.writeSerializable((Serializable) secondRank);
        dest.writeSerializable((Serializable) thirdRank);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChallengeAward> CREATOR = new Creator<ChallengeAward>() {
        @Override
        public ChallengeAward createFromParcel(Parcel in) {
            return new ChallengeAward(in);
        }

        @Override
        public ChallengeAward[] newArray(int size) {
            return new ChallengeAward[size];
        }
    };
}
