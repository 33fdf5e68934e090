/*
 * Wraps a list of ClassSubjectInfo so the whole list can pass through an Android Parcel.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyCourseResp implements Parcelable {

  public List<ClassSubjectInfo> list;

  protected MyCourseResp(Parcel in) {
    // Rebuilds each element with ClassSubjectInfo.CREATOR; a list written as null reads back as
    // null.
    list = in.createTypedArrayList(ClassSubjectInfo.CREATOR);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(list);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Parcel uses this static creator to rebuild the wrapper and its list.
   */
  public static final Creator<MyCourseResp> CREATOR = new Creator<MyCourseResp>() {
    @Override
    public MyCourseResp createFromParcel(Parcel in) {
      return new MyCourseResp(in);
    }

    @Override
    public MyCourseResp[] newArray(int size) {
      return new MyCourseResp[size];
    }
  };
}
