/*
 * Describes a subject with its name, remark, description, class type, level, trail, count and
 * needtest values, plus an optional price config, and parcels them. writeToParcel does not follow
 * the declaration order: it writes id, name, remark and description, then the remaining ints, then
 * priceconfigDto, and the Parcel constructor reads them in exactly that sequence.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectDto implements Parcelable {
    public int id, level;
    public int count;
    public String name;
    public String description;
    public String remark;
    public int classtype;
    public int trail;
    public int needtest;

    public SubjectPriceDto priceconfigDto;

    protected SubjectDto(Parcel in) {
        id = in.readInt();
        name = in.readString();
        remark = in.readString();
        description = in.readString();
        classtype = in.readInt();
        level = in.readInt();
        trail = in.readInt();
        count = in.readInt();
        needtest = in.readInt();
        // A null priceconfigDto is written as a null marker and read back as null; otherwise
        // SubjectPriceDto, found through its class loader, rebuilds itself through its CREATOR.
        priceconfigDto = in.readParcelable(SubjectPriceDto.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(remark);
        dest.writeString(description);
        dest.writeInt(classtype);
        dest.writeInt(level);
        dest.writeInt(trail);
        dest.writeInt(count);
        dest.writeInt(needtest);
        dest.writeParcelable(priceconfigDto, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubjectDto> CREATOR = new Creator<SubjectDto>() {
        @Override
        public SubjectDto createFromParcel(Parcel in) {
            return new SubjectDto(in);
        }

        @Override
        public SubjectDto[] newArray(int size) {
            return new SubjectDto[size];
        }
    };
}
