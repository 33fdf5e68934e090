/*
 * Carries a charge entry with ids, a subject name, a class type, text fields, counts, a location,
 * a nested SubjectPriceDto, a creation time and a price, and implements Parcelable. The Parcel
 * constructor and writeToParcel share one field order that ends with the long createtime and the
 * int price.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeInfo implements Parcelable {
    public int id;
    public int subjectId;
    public String subjectName;
    public int classtype;
    public String remark;
    public String description;
    public int count;
    public int trail;
    public String location;
    public SubjectPriceDto priceconfigDto;

    public long createtime;
    public int price;

    /**
     * The only declared constructor, reading fields in the order writeToParcel writes them.
     */
    protected ChargeInfo(Parcel in) {
        id = in.readInt();
        subjectId = in.readInt();
        subjectName = in.readString();
        classtype = in.readInt();
        remark = in.readString();
        description = in.readString();
        count = in.readInt();
        trail = in.readInt();
        location = in.readString();
        // The nested SubjectPriceDto is resolved with its own class loader; a null value written
        // by writeParcelable reads back as null.
        priceconfigDto = in.readParcelable(SubjectPriceDto.class.getClassLoader());
        // createtime is a long, so it must be paired with readLong and writeLong; reading it as an
        // int would misalign price.
        createtime = in.readLong();
        price = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(subjectId);
        dest.writeString(subjectName);
        dest.writeInt(classtype);
        dest.writeString(remark);
        dest.writeString(description);
        dest.writeInt(count);
        dest.writeInt(trail);
        dest.writeString(location);
        dest.writeParcelable(priceconfigDto, flags);
        dest.writeLong(createtime);
        dest.writeInt(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChargeInfo> CREATOR = new Creator<ChargeInfo>() {
        @Override
        public ChargeInfo createFromParcel(Parcel in) {
            return new ChargeInfo(in);
        }

        @Override
        public ChargeInfo[] newArray(int size) {
            return new ChargeInfo[size];
        }
    };
}
