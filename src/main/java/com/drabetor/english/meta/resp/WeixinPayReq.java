/*
 * Holds a payment request's values as public strings, including ids, nonce, timestamp, sign type,
 * signature and order number.
 */
package com.drabetor.english.meta.resp;

public class WeixinPayReq {
    public String nonceStr;
    public String prepayId;
    public String timeStamp;
    public String signType;
    public String paySign;
    public String appId;
    public String partnerId;
    public String packageInfo;
    public String payBizOrderNum;
}
