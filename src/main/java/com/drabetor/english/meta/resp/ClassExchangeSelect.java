/*
 * Gathers one class exchange response: a support flag and message, a transfer count, the current
 * ExchangeLesson, an existing ClassExchangePair, a list of ExchangeLesson choices and two
 * remaining-count fields. It implements Parcelable, and writeToParcel and the Parcel constructor
 * use one shared order. That order places chooseClassList before exist, although the fields are
 * declared the other way round.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassExchangeSelect implements Parcelable {
    public int support;
    public String msg;
    public int transCount;
    public ExchangeLesson myClass;
    public ClassExchangePair exist;
    /**
     * No setter is declared; within this class the list is assigned only by the Parcel
     * constructor.
     */
    private List<ExchangeLesson> chooseClassList;

    public int classExchangeRemain;//换班剩余次数
    public int lessonExchangeRemain;//课换次数

    public List<ExchangeLesson> getChooseClassList() {
        return chooseClassList;
    }

    protected ClassExchangeSelect(Parcel in) {
        support = in.readInt();
        msg = in.readString();
        transCount = in.readInt();
        myClass = in.readParcelable(ExchangeLesson.class.getClassLoader());
        // Rebuilt through ExchangeLesson.CREATOR; null is preserved when writeTypedList wrote
        // null.
        chooseClassList = in.createTypedArrayList(ExchangeLesson.CREATOR);
        exist = in.readParcelable(ClassExchangePair.class.getClassLoader());
        classExchangeRemain = in.readInt();
        lessonExchangeRemain = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(support);
        dest.writeString(msg);
        dest.writeInt(transCount);
        dest.writeParcelable(myClass, flags);
        dest.writeTypedList(chooseClassList);
        dest.writeParcelable(exist, flags);
        dest.writeInt(classExchangeRemain);
        dest.writeInt(lessonExchangeRemain);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassExchangeSelect> CREATOR = new Creator<ClassExchangeSelect>() {
        @Override
        public ClassExchangeSelect createFromParcel(Parcel in) {
            return new ClassExchangeSelect(in);
        }

        @Override
        public ClassExchangeSelect[] newArray(int size) {
            return new ClassExchangeSelect[size];
        }
    };

    @Override
    public String toString() {
        // Prints support, msg, myClass, chooseClassList, exist and transCount, but not the two
        // remain counters. Nested objects print through their own toString.
        return "ClassExchangeSelect{" +
                "support=" + support +
                ", msg='" + msg + '\'' +
                ", myClass=" + myClass +
                ", chooseClassList=" + chooseClassList +
                ", exist=" + exist +
                ", transCount=" + transCount +
                '}';
    }
}
