/*
 * Holds a type string and an integer server id.
 */
package com.drabetor.english.meta.resp;

//服务支付请求封装
public class ServerPayReq {
  //支付类型
  public String type;
  public int serverId;
}
