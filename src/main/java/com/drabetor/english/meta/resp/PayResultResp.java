/*
 * Wraps one payment business order number string.
 */
package com.drabetor.english.meta.resp;

public class PayResultResp {

  public  String payBizOrderNum;
}
