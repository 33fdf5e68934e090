/*
 * Describes one entry of a homework series, including its lock state and unlock time, and can pass
 * through an Android Parcel. Equality and hashing use only serialHwId, so entries with the same id
 * but different other fields count as equal in sets and maps.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SerialMap implements Parcelable {

  public int sort;
  //是否开启防止作弊   1: 开启防作弊  0:不开启
  public int isLock;
  //解锁时间
  public long unlockTime;
  //第几关的编号，系列关卡编号，后台系列作业id
  public int serialHwId;
  public String serialTitle;

  public SerialMap() {

  }

  protected SerialMap(Parcel in) {
    sort = in.readInt();
    isLock = in.readInt();
    unlockTime = in.readLong();
    serialHwId = in.readInt();
    serialTitle = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(sort);
    dest.writeInt(isLock);
    dest.writeLong(unlockTime);
    dest.writeInt(serialHwId);
    dest.writeString(serialTitle);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<SerialMap> CREATOR = new Creator<SerialMap>() {
    @Override
    public SerialMap createFromParcel(Parcel in) {
      return new SerialMap(in);
    }

    @Override
    public SerialMap[] newArray(int size) {
      return new SerialMap[size];
    }
  };

  /**
   * Requires the exact same class, so an instance of a subclass never equals a SerialMap.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    SerialMap serialMap = (SerialMap) o;
    return serialHwId == serialMap.serialHwId;
  }

  /**
   * Objects.hash over one int gives 31 plus its value, for example 36 for serialHwId 5, which
   * keeps it consistent with equals.
   */
  @Override
  public int hashCode() {
    return Objects.hash(serialHwId);
  }
}
