/*
 * Eagerly created singleton holding one token string, which stays empty until setToken is called;
 * getToken returns the latest value.
 */
package com.mitanix.g3.framework.retrofit;

/**
 * Retrofit 请求头，设置Token
 */

public class RequestHeader {
    private String token = "";

    private static final   RequestHeader ourInstance = new RequestHeader();
    public static  RequestHeader getInstance() {
        return ourInstance;
    }

    private RequestHeader() {

    }
  public void setToken(String token) {
            this.token = token;
   }
   public String getToken(){
      return token;
   }
}
