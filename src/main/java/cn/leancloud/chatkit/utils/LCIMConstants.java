package cn.leancloud.chatkit.utils;

public class LCIMConstants {
    /**
     * Action of the intent a tapped system notification sends.
     */
    public static final String SYSTEM_NOTIFICATION_ACTION = "cn.leancloud.chatkit.system_notification";
}
