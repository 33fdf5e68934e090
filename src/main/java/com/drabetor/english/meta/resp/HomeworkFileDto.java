/*
 * Wraps two nested FileDto entries and parcels them with writeParcelable, parentFile first and
 * subFile second, reading them back in that order.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作业文件类 文件夹下文件
 */
public class HomeworkFileDto implements Parcelable {
    public FileDto parentFile;//上层文件夹
    public FileDto subFile;//同层文件

    /**
     * Leaves both entries null, so consumers must check each before use; a null entry also
     * survives parceling as null.
     */
    public HomeworkFileDto() {
    }

    protected HomeworkFileDto(Parcel in) {
        parentFile = in.readParcelable(FileDto.class.getClassLoader());
        subFile = in.readParcelable(FileDto.class.getClassLoader());
    }

    public static final Creator<HomeworkFileDto> CREATOR = new Creator<HomeworkFileDto>() {
        @Override
        public HomeworkFileDto createFromParcel(Parcel in) {
            return new HomeworkFileDto(in);
        }

        @Override
        public HomeworkFileDto[] newArray(int size) {
            return new HomeworkFileDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(parentFile, flags);
        dest.writeParcelable(subFile, flags);
    }
}
