/*
 * Holds state, buyState and expireTime from a response and parcels them as two ints followed by
 * one long, read back in that order.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectTestResp implements Parcelable {
    public int state, buyState;
    public long expireTime;

    protected SubjectTestResp(Parcel in) {
        state = in.readInt();
        buyState = in.readInt();
        // readLong must pair with writeLong below; the code does no unit conversion on expireTime,
        // so it keeps whatever value the response supplied.
        expireTime = in.readLong();
    }

    public static final Creator<SubjectTestResp> CREATOR = new Creator<SubjectTestResp>() {
        @Override
        public SubjectTestResp createFromParcel(Parcel in) {
            return new SubjectTestResp(in);
        }

        @Override
        public SubjectTestResp[] newArray(int size) {
            return new SubjectTestResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeInt(buyState);
        dest.writeLong(expireTime);
    }
}
