/*
 * Holds one ranking row with star count, name, avatar, user id and medal count, and flattens it
 * into an Android Parcel.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class StarRank implements  Parcelable {
  /**
   * 月全勤次数--勋章数量
   */
  public int medalSupermanSum;
  public int starCount;
  public String nickName;
  public String avatar;
  public int userId;

  /**
   * Lets code build rows directly; numbers start at zero and strings at null.
   */
  public StarRank(){

  }

  /**
   * Reads medalSupermanSum last even though it is declared first; the order must match
   * writeToParcel, not the declaration order.
   */
  protected StarRank(Parcel in) {
    starCount = in.readInt();
    nickName = in.readString();
    avatar = in.readString();
    userId = in.readInt();
    medalSupermanSum = in.readInt();
  }


  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(starCount);
    dest.writeString(nickName);
    dest.writeString(avatar);
    dest.writeInt(userId);
    dest.writeInt(medalSupermanSum);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<StarRank> CREATOR = new Creator<StarRank>() {
    @Override
    public StarRank createFromParcel(Parcel in) {
      return new StarRank(in);
    }

    @Override
    public StarRank[] newArray(int size) {
      return new StarRank[size];
    }
  };
}
