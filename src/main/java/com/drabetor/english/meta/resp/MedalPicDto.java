/*
 * Holds the colored and gray picture strings for each of a medal's three levels, with its type and
 * description, and passes them through Android Parcels.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class MedalPicDto implements Parcelable {
  /**
   * Leaves every field null until set.
   */
  public MedalPicDto(){}

  public String firstPicB;    //一星彩色图
  public String firstPicD;    //一星灰色图
  public String secondPicB;   //二星彩色图
  public String secondPicD;   //二星灰色图
  public String thirdPicB;    //金牌彩色图
  public String thirdPicD;    //金牌灰色图

  public String medalType;  //勋章类型
  public String medalDesc; // 勋章描述

  /**
   * All eight values are strings, so the reads must follow the write order exactly; a swapped line
   * would exchange two pictures without any error.
   */
  protected MedalPicDto(Parcel in) {
    firstPicB = in.readString();
    firstPicD = in.readString();
    secondPicB = in.readString();
    secondPicD = in.readString();
    thirdPicB = in.readString();
    thirdPicD = in.readString();
    medalType = in.readString();
    medalDesc = in.readString();
  }

  /**
   * Writes in declaration order, which the Parcel constructor mirrors.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(firstPicB);
    dest.writeString(firstPicD);
    dest.writeString(secondPicB);
    dest.writeString(secondPicD);
    dest.writeString(thirdPicB);
    dest.writeString(thirdPicD);
    dest.writeString(medalType);
    dest.writeString(medalDesc);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MedalPicDto> CREATOR = new Creator<MedalPicDto>() {
    @Override
    public MedalPicDto createFromParcel(Parcel in) {
      return new MedalPicDto(in);
    }

    @Override
    public MedalPicDto[] newArray(int size) {
      return new MedalPicDto[size];
    }
  };
}
