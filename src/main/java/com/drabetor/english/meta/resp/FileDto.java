/*
 * Describes a file entry by id, name, parent id and depth, and parcels those four fields in
 * declaration order.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class FileDto implements Parcelable {
    public int id;
    public String fileName;
    public int parentId;
    public int depth;

    /**
     * Allows building an entry field by field; the ints start at zero and fileName at null until
     * set.
     */
    public FileDto() {
    }

    /**
     * Must read in the same order writeToParcel writes, with id first and depth last.
     */
    protected FileDto(Parcel in) {
        id = in.readInt();
        fileName = in.readString();
        parentId = in.readInt();
        depth = in.readInt();
    }

    public static final Creator<FileDto> CREATOR = new Creator<FileDto>() {
        @Override
        public FileDto createFromParcel(Parcel in) {
            return new FileDto(in);
        }

        @Override
        public FileDto[] newArray(int size) {
            return new FileDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(fileName);
        dest.writeInt(parentId);
        dest.writeInt(depth);
    }
}
