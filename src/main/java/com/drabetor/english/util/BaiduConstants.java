/*
 * Groups three public static string constants: an app id, an app key and an app secret.
 */
package com.drabetor.english.util;

public class BaiduConstants {

    public static final String APP_ID = "YOUR_BAIDU_APP_ID";
    public static final String APP_KEY = "YOUR_BAIDU_APP_KEY";
    public static final String APP_SERECT = "YOUR_BAIDU_APP_SECRET";

}
