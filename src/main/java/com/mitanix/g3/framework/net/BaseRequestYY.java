package com.mitanix.g3.framework.net;

/**
 * 请求参数封装
 */

public class BaseRequestYY<T> {
    /**
     * Defaults are empty strings, not null, so Gson still writes these keys when they are unset.
     */
    public String access_token = ""; //访问令牌
    public String count = ""; //分页条数
    public String page = ""; //分页页数
    public T request; //具体请求数据
}
