/*
 * Holds three integer service states and flattens them into an Android Parcel.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceState  implements Parcelable {
  public   int  state;
  public   int   basicServiceState;
  public   int  advanceServiceState;


  /**
   * Reads state, basicServiceState and advanceServiceState in the order writeToParcel writes them;
   * since all three are ints, a reordered line would swap values silently.
   */
  protected ServiceState(Parcel in) {
    state = in.readInt();
    basicServiceState = in.readInt();
    advanceServiceState = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(state);
    dest.writeInt(basicServiceState);
    dest.writeInt(advanceServiceState);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Parcel uses this creator to rebuild instances.
   */
  public static final Creator<ServiceState> CREATOR = new Creator<ServiceState>() {
    @Override
    public ServiceState createFromParcel(Parcel in) {
      return new ServiceState(in);
    }

    @Override
    public ServiceState[] newArray(int size) {
      return new ServiceState[size];
    }
  };
}
