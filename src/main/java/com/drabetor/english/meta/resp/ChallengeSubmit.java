/*
 * Describes one submission record with ids, text, state, a video URL, timestamps and a nested
 * ChallengeSubmitExtinfo, and implements Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor walk the same field order, with extInfo
 * written as a nested Parcelable between taskType and fackSupportCount.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ChallengeSubmit implements Parcelable {
    public int submitId;
    public int ctaskId;
    public int userId;
    public String remark;
    public int state;
    public String videoUrl;
    public int taskType;
    public ChallengeSubmitExtinfo extInfo;
    public int fackSupportCount;

    public long createtime;
    public long updatetime;


    /**
     * The no-argument constructor leaves every field at its Java default (0 or null), so an
     * instance can be created empty and filled field by field.
     */
    public ChallengeSubmit() {
    }

    protected ChallengeSubmit(Parcel in) {
        submitId = in.readInt();
        ctaskId = in.readInt();
        userId = in.readInt();
        remark = in.readString();
        state = in.readInt();
        videoUrl = in.readString();
        taskType = in.readInt();
        // The class loader of ChallengeSubmitExtinfo lets Parcel resolve the nested type; a null
        // extInfo round-trips as null.
        extInfo = in.readParcelable(ChallengeSubmitExtinfo.class.getClassLoader());
        fackSupportCount = in.readInt();
        createtime = in.readLong();
        updatetime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(submitId);
        dest.writeInt(ctaskId);
        dest.writeInt(userId);
        dest.writeString(remark);
        dest.writeInt(state);
        dest.writeString(videoUrl);
        dest.writeInt(taskType);
        dest.writeParcelable(extInfo, flags);
        dest.writeInt(fackSupportCount);
        dest.writeLong(createtime);
        dest.writeLong(updatetime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChallengeSubmit> CREATOR = new Creator<ChallengeSubmit>() {
        @Override
        public ChallengeSubmit createFromParcel(Parcel in) {
            return new ChallengeSubmit(in);
        }

        @Override
        public ChallengeSubmit[] newArray(int size) {
            return new ChallengeSubmit[size];
        }
    };
}
