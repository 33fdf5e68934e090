/*
 * Represents one word-ranking entry with the user's id, nickname, avatar, rank, counts and
 * medalSupermanSum, and parcels it. The no-argument constructor gives zero counts and null
 * strings. The Parcel constructor restores the values in the order writeToParcel writes them.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class WordRank implements Parcelable {
    public int wordCount;
    public String nickName;
    public String avatar;
    public int userId;
    public int rank;
    public int allAbilityCount;
    public int monthAbilityCount;
    public int medalSupermanSum;

    public WordRank() {
    }

    protected WordRank(Parcel in) {
        wordCount = in.readInt();
        // Strings and ints are interleaved here, so a reordering that pairs a readString with a
        // written int misreads the parcel rather than merely swapping two values.
        nickName = in.readString();
        avatar = in.readString();
        userId = in.readInt();
        rank = in.readInt();
        allAbilityCount = in.readInt();
        monthAbilityCount = in.readInt();
        medalSupermanSum = in.readInt();
    }

    public static final Creator<WordRank> CREATOR = new Creator<WordRank>() {
        @Override
        public WordRank createFromParcel(Parcel in) {
            return new WordRank(in);
        }

        @Override
        public WordRank[] newArray(int size) {
            return new WordRank[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wordCount);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeInt(userId);
        dest.writeInt(rank);
        dest.writeInt(allAbilityCount);
        dest.writeInt(monthAbilityCount);
        dest.writeInt(medalSupermanSum);
    }
}
