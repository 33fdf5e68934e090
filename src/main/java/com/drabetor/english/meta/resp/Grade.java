/*
 * Pairs a string key with a name and parcels both as strings, key first and name second, in both
 * directions.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class Grade implements Parcelable {
    public String key;
    public String name;

    protected Grade(Parcel in) {
        // A null key or name written by writeString reads back as null, so callers should not
        // assume either one is set.
        key = in.readString();
        name = in.readString();
    }

    public static final Creator<Grade> CREATOR = new Creator<Grade>() {
        @Override
        public Grade createFromParcel(Parcel in) {
            return new Grade(in);
        }

        @Override
        public Grade[] newArray(int size) {
            return new Grade[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
    }
}
