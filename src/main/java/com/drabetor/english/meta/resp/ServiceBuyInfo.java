package com.drabetor.english.meta.resp;

import java.util.List;

/**
 * 获取服务详情返回的封装类
 */
public class ServiceBuyInfo {


  //购买状态
  public int buyState;
  //高级闯关会员
  public BasicServer advanceServer;
  //基础会员年、月集合
  public List<BasicServer> basicServerList;
}
