/*
 * Holds eleven integer counters for a word challenge, covering task, word, level, ability and rank
 * figures, and parcels them. The public no-argument constructor leaves every field at zero. The
 * Parcel constructor restores all eleven fields in the order writeToParcel writes them.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class WordChallengeInfo implements Parcelable {
    public int taskCount;
    public int todayWordCount;
    public int rank;
    public int allWordCount;
    public int allTaskCount;
    public int finishWordCount;
    public int levelCount;
    public int abilityCount;
    public int level;
    public int shortCount;
    public int allAbilityCount;

    public WordChallengeInfo() {
    }

    protected WordChallengeInfo(Parcel in) {
        // All eleven values are ints, so reordering one side goes unnoticed at runtime. For
        // example, swapping rank and allWordCount in writeToParcel would load the rank into
        // allWordCount here.
        taskCount = in.readInt();
        todayWordCount = in.readInt();
        rank = in.readInt();
        allWordCount = in.readInt();
        allTaskCount = in.readInt();
        finishWordCount = in.readInt();
        levelCount = in.readInt();
        abilityCount = in.readInt();
        level = in.readInt();
        shortCount = in.readInt();
        allAbilityCount = in.readInt();
    }

    public static final Creator<WordChallengeInfo> CREATOR = new Creator<WordChallengeInfo>() {
        @Override
        public WordChallengeInfo createFromParcel(Parcel in) {
            return new WordChallengeInfo(in);
        }

        @Override
        public WordChallengeInfo[] newArray(int size) {
            return new WordChallengeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order runs from taskCount first to allAbilityCount last; a field added later should
        // be written after allAbilityCount and read after it in the constructor.
        dest.writeInt(taskCount);
        dest.writeInt(todayWordCount);
        dest.writeInt(rank);
        dest.writeInt(allWordCount);
        dest.writeInt(allTaskCount);
        dest.writeInt(finishWordCount);
        dest.writeInt(levelCount);
        dest.writeInt(abilityCount);
        dest.writeInt(level);
        dest.writeInt(shortCount);
        dest.writeInt(allAbilityCount);
    }
}
