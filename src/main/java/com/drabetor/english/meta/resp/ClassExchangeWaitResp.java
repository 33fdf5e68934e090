/*
 * Parcelable holder for a single waitCount integer.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassExchangeWaitResp implements Parcelable {
    public int waitCount;


    /**
     * The only declared constructor. It reads the single int writeToParcel writes, so instances
     * rebuilt by CREATOR carry the same waitCount.
     */
    protected ClassExchangeWaitResp(Parcel in) {
        waitCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(waitCount);
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassExchangeWaitResp> CREATOR = new Creator<ClassExchangeWaitResp>() {
        @Override
        public ClassExchangeWaitResp createFromParcel(Parcel in) {
            return new ClassExchangeWaitResp(in);
        }

        @Override
        public ClassExchangeWaitResp[] newArray(int size) {
            return new ClassExchangeWaitResp[size];
        }
    };
}
