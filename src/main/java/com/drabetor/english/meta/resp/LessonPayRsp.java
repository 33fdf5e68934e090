/*
 * Holds the fields a client needs to start a WeChat payment, plus an error message and an order
 * number, and passes them through Android Parcels as eight strings.
 */
package com.drabetor.english.meta.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonPayRsp implements Parcelable {


  //微信支付的id
  public String appId;
  //随机数
  public String nonceStr;
  /**
   * Kept as a string, not a number, both in the field and in the Parcel.
   */
  public String timeStamp;
  //签名类型
  public String signType;
  //提交格式
  public String packageInfo;
  //微信支付的签名
  public String paySign;
  //错误信息
  public String errorMsg;
  //支付订单号
  public String payBizOrderNum;
  /**
   * Reads the eight strings in declaration order, as writeToParcel writes them; since all are
   * strings, swapping two lines would silently swap two values.
   */
  protected LessonPayRsp(Parcel in) {
    appId = in.readString();
    nonceStr = in.readString();
    timeStamp = in.readString();
    signType = in.readString();
    packageInfo = in.readString();
    paySign = in.readString();
    errorMsg = in.readString();
    payBizOrderNum = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(appId);
    dest.writeString(nonceStr);
    dest.writeString(timeStamp);
    dest.writeString(signType);
    dest.writeString(packageInfo);
    dest.writeString(paySign);
    dest.writeString(errorMsg);
    dest.writeString(payBizOrderNum);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<LessonPayRsp> CREATOR = new Creator<LessonPayRsp>() {
    @Override
    public LessonPayRsp createFromParcel(Parcel in) {
      return new LessonPayRsp(in);
    }

    @Override
    public LessonPayRsp[] newArray(int size) {
      return new LessonPayRsp[size];
    }
  };
}
