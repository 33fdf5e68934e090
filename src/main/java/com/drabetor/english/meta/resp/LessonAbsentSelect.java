/*
 * Carries the result of an absence check with a next lesson and an existing LessonAbsentPair, and
 * passes it through Android Parcels with a readable toString.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonAbsentSelect implements Parcelable {
  public int support;
  public String msg;
  public int absentCount;
  public ExchangeLesson myNextLesson;
  public LessonAbsentPair exist;

  protected LessonAbsentSelect(Parcel in) {
    support = in.readInt();
    msg = in.readString();
    absentCount = in.readInt();
    myNextLesson = in.readParcelable(ExchangeLesson.class.getClassLoader());
    // Reads back the nested absence record, which writeToParcel writes last; a null record comes
    // back as null.
    exist = in.readParcelable(LessonAbsentPair.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(support);
    dest.writeString(msg);
    dest.writeInt(absentCount);
    dest.writeParcelable(myNextLesson, flags);
    dest.writeParcelable(exist, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<LessonAbsentSelect> CREATOR = new Creator<LessonAbsentSelect>() {
    @Override
    public LessonAbsentSelect createFromParcel(Parcel in) {
      return new LessonAbsentSelect(in);
    }

    @Override
    public LessonAbsentSelect[] newArray(int size) {
      return new LessonAbsentSelect[size];
    }
  };

  /**
   * Builds the text by concatenation, so null fields print as null; with support 1, msg ok,
   * absentCount 2 and both objects null it gives LessonAbsentSelect{support=1, msg='ok',
   * absentCount=2, myNextLesson=null, exist=null}.
   */
  @Override
  public String toString() {
    return "LessonAbsentSelect{" +
      "support=" + support +
      ", msg='" + msg + '\'' +
      ", absentCount=" + absentCount +
      ", myNextLesson=" + myNextLesson +
      ", exist=" + exist +
      '}';
  }
}
