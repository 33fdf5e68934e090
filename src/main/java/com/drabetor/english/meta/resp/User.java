/*
 * Carries an account across Android parcels and compares accounts by id alone. writeToParcel and
 * the Parcel constructor handle the seven fields in one fixed order, and CREATOR ties the two
 * together when unparceling.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Basic account profile shared by students and teachers. gender: 0 unset, -1 female, otherwise
 * male.
 */
public class User implements Parcelable {
    public int id;
    public String username;
    public String nickname;
    public String avatarUrl;
    public String phoneNumber;
    public int gender;
    public String sharename;

    public User() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: username, nickname, avatarUrl and
     * phoneNumber, then gender before sharename.
     */
    protected User(Parcel in) {
        id = in.readInt();
        username = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
        phoneNumber = in.readString();
        gender = in.readInt();
        sharename = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(phoneNumber);
        dest.writeInt(gender);
        dest.writeString(sharename);
    }

    /** The same account by id: callers remove a liker through a copy holding only id and nickname. */
    @Override
    public boolean equals(Object o) {
        return o instanceof User && ((User) o).id == id;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals. A full profile with id 7 and a copy holding only id 7 and a
        // nickname both hash to 7, so they also match in hash-based collections.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
