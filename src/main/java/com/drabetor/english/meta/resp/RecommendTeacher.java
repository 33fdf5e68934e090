/*
 * Holds a recommended teacher's name, id, pictures, texts and two long time values, and flattens
 * them into an Android Parcel.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendTeacher implements Parcelable {

  public String name;
  public int userid;
  public int isrecommend;
  public String photo;
  public String portrait;
  public String remark;
  public String description;
  /**
   * Stored as long and written with writeLong, so values past the int range survive the round
   * trip.
   */
  public long createtime ;
  public long updatetime ;

  /**
   * Reads the nine values in declaration order, matching writeToParcel; mixing up the two long
   * reads or the four string reads would exchange values without any error.
   */
  protected RecommendTeacher(Parcel in) {
    name = in.readString();
    userid = in.readInt();
    isrecommend = in.readInt();
    photo = in.readString();
    portrait = in.readString();
    remark = in.readString();
    description = in.readString();
    createtime = in.readLong();
    updatetime = in.readLong();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeInt(userid);
    dest.writeInt(isrecommend);
    dest.writeString(photo);
    dest.writeString(portrait);
    dest.writeString(remark);
    dest.writeString(description);
    dest.writeLong(createtime);
    dest.writeLong(updatetime);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<RecommendTeacher> CREATOR = new Creator<RecommendTeacher>() {
    @Override
    public RecommendTeacher createFromParcel(Parcel in) {
      return new RecommendTeacher(in);
    }

    @Override
    public RecommendTeacher[] newArray(int size) {
      return new RecommendTeacher[size];
    }
  };
}
