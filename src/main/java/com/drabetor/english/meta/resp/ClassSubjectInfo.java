/*
 * Pairs a class record with a subject record and a price, and parcels the three in the order
 * class, subject, price; the constructor reads them back in that same order.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassSubjectInfo implements Parcelable {
    public ClassInfo classDto;
    public SubjectDto subjectDto;
    public int price;

    protected ClassSubjectInfo(Parcel in) {
        // Each nested object is read with its own class loader so its embedded class name can be
        // resolved; a null written here reads back as null.
        this.classDto = in.readParcelable(ClassInfo.class.getClassLoader());
        this.subjectDto = in.readParcelable(SubjectDto.class.getClassLoader());
        this.price = in.readInt();
    }

    public static final Creator<ClassSubjectInfo> CREATOR = new Creator<ClassSubjectInfo>() {
        @Override
        public ClassSubjectInfo createFromParcel(Parcel in) {
            return new ClassSubjectInfo(in);
        }

        @Override
        public ClassSubjectInfo[] newArray(int size) {
            return new ClassSubjectInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.classDto, flags);
        dest.writeParcelable(this.subjectDto, flags);
        dest.writeInt(this.price);
    }
}
