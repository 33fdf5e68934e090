/*
 * Holds three integer prices, jinhuaPrice, wuyiPrice and lanxiPrice, and parcels them as three
 * ints; the constructor reads them back in the same order writeToParcel writes them.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectPriceDto implements Parcelable {
    public int jinhuaPrice, wuyiPrice, lanxiPrice;

    protected SubjectPriceDto(Parcel in) {
        jinhuaPrice = in.readInt();
        wuyiPrice = in.readInt();
        lanxiPrice = in.readInt();
    }

    public static final Creator<SubjectPriceDto> CREATOR = new Creator<SubjectPriceDto>() {
        @Override
        public SubjectPriceDto createFromParcel(Parcel in) {
            return new SubjectPriceDto(in);
        }

        @Override
        public SubjectPriceDto[] newArray(int size) {
            return new SubjectPriceDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping two of these writes would not fail at runtime, since all three are ints; the
        // values would silently land in the wrong fields on read.
        dest.writeInt(jinhuaPrice);
        dest.writeInt(wuyiPrice);
        dest.writeInt(lanxiPrice);
    }
}
