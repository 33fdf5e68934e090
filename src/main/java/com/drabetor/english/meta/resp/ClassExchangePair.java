/*
 * Pairs an old and a new ExchangeLesson with a state, an id and an Avatar. It implements
 * Parcelable so the pair can be nested in ClassExchangeSelect or passed between Android
 * components.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.leancloud.meta.Avatar;

public class ClassExchangePair implements Parcelable {
    public int state;
    public ExchangeLesson oldClass;
    public ExchangeLesson newClass;
    public int classExchangeId;
    public Avatar user;

    /**
     * Reads the state, both lessons, the id and the avatar in the order writeToParcel writes them.
     * Both lessons use ExchangeLesson's class loader, and any nested object written as null reads
     * back as null.
     */
    protected ClassExchangePair(Parcel in) {
        state = in.readInt();
        oldClass = in.readParcelable(ExchangeLesson.class.getClassLoader());
        newClass = in.readParcelable(ExchangeLesson.class.getClassLoader());
        classExchangeId = in.readInt();
        user = in.readParcelable(Avatar.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeParcelable(oldClass, flags);
        dest.writeParcelable(newClass, flags);
        dest.writeInt(classExchangeId);
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassExchangePair> CREATOR = new Creator<ClassExchangePair>() {
        @Override
        public ClassExchangePair createFromParcel(Parcel in) {
            return new ClassExchangePair(in);
        }

        @Override
        public ClassExchangePair[] newArray(int size) {
            return new ClassExchangePair[size];
        }
    };
}
