/*
 * Holds a medal's type and three star-level flags and flattens them into an Android Parcel.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class MedalMultiDto implements Parcelable {


  /**
   * Lets code build an instance directly; all flags start at zero and medalType at null.
   */
  public MedalMultiDto(){

  }

  public int id;
  public  int firstFlag;   //一星
  public  int sencondFlag;  //二星
  public int thirdFlag;   //金星
  public String medalType;  //勋章类型

  /**
   * Reads id, the three flags and the type in the order writeToParcel writes them.
   */
  protected MedalMultiDto(Parcel in) {
    id = in.readInt();
    firstFlag = in.readInt();
    sencondFlag = in.readInt();
    thirdFlag = in.readInt();
    medalType = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeInt(firstFlag);
    dest.writeInt(sencondFlag);
    dest.writeInt(thirdFlag);
    dest.writeString(medalType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MedalMultiDto> CREATOR = new Creator<MedalMultiDto>() {
    @Override
    public MedalMultiDto createFromParcel(Parcel in) {
      return new MedalMultiDto(in);
    }

    @Override
    public MedalMultiDto[] newArray(int size) {
      return new MedalMultiDto[size];
    }
  };
}
