/*
 * Links an old lesson to a new one for an exchange, along with state and status codes, an exchange
 * id and the user's avatar. The two lessons and the avatar are nested Parcelables, written and
 * read in the order state, old lesson, new lesson, status, exchangeId, user.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.leancloud.meta.Avatar;

public class ExchangeLessonPair implements Parcelable {
    public int state;
    public ExchangeLesson oldLesson;
    public ExchangeLesson newLesson;
    public int status;
    public int exchangeId;
    public Avatar user;

    protected ExchangeLessonPair(Parcel in) {
        state = in.readInt();
        // Each nested lesson is rebuilt through readParcelable with the ExchangeLesson class
        // loader, so a lesson that was null on the writing side stays null here.
        oldLesson = in.readParcelable(ExchangeLesson.class.getClassLoader());
        newLesson = in.readParcelable(ExchangeLesson.class.getClassLoader());
        status = in.readInt();
        exchangeId = in.readInt();
        user = in.readParcelable(Avatar.class.getClassLoader());
    }

    public static final Creator<ExchangeLessonPair> CREATOR = new Creator<ExchangeLessonPair>() {
        @Override
        public ExchangeLessonPair createFromParcel(Parcel in) {
            return new ExchangeLessonPair(in);
        }

        @Override
        public ExchangeLessonPair[] newArray(int size) {
            return new ExchangeLessonPair[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeParcelable(oldLesson, flags);
        dest.writeParcelable(newLesson, flags);
        dest.writeInt(status);
        dest.writeInt(exchangeId);
        dest.writeParcelable(user, flags);
    }
}
