package com.mitanix.g3.yuanyires.meta;

import java.util.Date;

/**
 * A push message (row of table PUSH_INFO, see PushInfoDao), read by Gson from the push payload.
 * Rows of channel X + "count" only hold the unread count of channel X.
 */
public class PushInfo {
    public Long id;
    public String title;
    public String content;
    public String _channel;
    public Date createDate;
    public String createtime;
    public int count;
}
