/*
 * Parcelable pair of integers, wordCount and timeCost, nested inside ChallengeSubmit.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeSubmitExtinfo implements Parcelable {
    public int wordCount;
    public int timeCost;

    /**
     * The only declared constructor reads wordCount then timeCost, the order writeToParcel writes
     * them. Since both values are ints, swapping the order on one side would silently exchange
     * them.
     */
    protected ChallengeSubmitExtinfo(Parcel in) {
        wordCount = in.readInt();
        timeCost = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wordCount);
        dest.writeInt(timeCost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChallengeSubmitExtinfo> CREATOR = new Creator<ChallengeSubmitExtinfo>() {
        @Override
        public ChallengeSubmitExtinfo createFromParcel(Parcel in) {
            return new ChallengeSubmitExtinfo(in);
        }

        @Override
        public ChallengeSubmitExtinfo[] newArray(int size) {
            return new ChallengeSubmitExtinfo[size];
        }
    };
}
