/*
 * Carries the result of a lesson exchange check, with a list of candidate lessons and an existing
 * ExchangeLessonPair, and flattens it into an Android Parcel. The list is private and reachable
 * through a getter only, and the constructor and writeToParcel keep the same eight-value order.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LessonExchangeSelect implements Parcelable{
  public int support;
  public String msg;
  public int transCount;
  public ExchangeLesson myNextLesson;
  private List<ExchangeLesson> chooseNextLessonList;
  public ExchangeLessonPair exist;
  public int lessonExchangeRemain;
  public int classExchangeRemain;

  /**
   * Returns the stored list itself, not a copy, so changes to it change this object; it is null
   * when a null list was written.
   */
  public List<ExchangeLesson> getChooseNextLessonList() {
    return chooseNextLessonList;
  }

  protected LessonExchangeSelect(Parcel in) {
    support = in.readInt();
    msg = in.readString();
    transCount = in.readInt();
    myNextLesson = in.readParcelable(ExchangeLesson.class.getClassLoader());
    // Rebuilds each element with ExchangeLesson.CREATOR, in the position writeTypedList used.
    chooseNextLessonList = in.createTypedArrayList(ExchangeLesson.CREATOR);
    exist = in.readParcelable(ExchangeLessonPair.class.getClassLoader());
    lessonExchangeRemain = in.readInt();
    classExchangeRemain = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(support);
    dest.writeString(msg);
    dest.writeInt(transCount);
    dest.writeParcelable(myNextLesson, flags);
    dest.writeTypedList(chooseNextLessonList);
    dest.writeParcelable(exist, flags);
    dest.writeInt(lessonExchangeRemain);
    dest.writeInt(classExchangeRemain);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<LessonExchangeSelect> CREATOR = new Creator<LessonExchangeSelect>() {
    @Override
    public LessonExchangeSelect createFromParcel(Parcel in) {
      return new LessonExchangeSelect(in);
    }

    @Override
    public LessonExchangeSelect[] newArray(int size) {
      return new LessonExchangeSelect[size];
    }
  };
}
