/*
 * Carries one absence record with its lesson, remark and user avatar, and flattens it into an
 * Android Parcel. The constructor reads the six values in the order writeToParcel writes them, and
 * the lesson and avatar go through their own Parcelable code.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import cn.leancloud.meta.Avatar;

public class LessonAbsentPair implements Parcelable {
  public int state;
  public ExchangeLesson lesson;
  public String remark;
  public int status;
  public int absentId;
  public Avatar user;

  /**
   * A field added to one method must go in at the same point in the other, or later reads shift.
   */
  protected LessonAbsentPair(Parcel in) {
    state = in.readInt();
    lesson = in.readParcelable(ExchangeLesson.class.getClassLoader());
    remark = in.readString();
    status = in.readInt();
    absentId = in.readInt();
    user = in.readParcelable(Avatar.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(state);
    dest.writeParcelable(lesson, flags);
    dest.writeString(remark);
    dest.writeInt(status);
    dest.writeInt(absentId);
    dest.writeParcelable(user, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<LessonAbsentPair> CREATOR = new Creator<LessonAbsentPair>() {
    @Override
    public LessonAbsentPair createFromParcel(Parcel in) {
      return new LessonAbsentPair(in);
    }

    @Override
    public LessonAbsentPair[] newArray(int size) {
      return new LessonAbsentPair[size];
    }
  };
}
