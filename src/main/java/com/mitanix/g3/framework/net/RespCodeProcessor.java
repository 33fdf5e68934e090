/*
 * Treats response code "107" as a token error, both for checking and for broadcasting.
 */
package com.mitanix.g3.framework.net;

import de.greenrobot.event.EventBus;

/**
 * 网络请求响应状态码处理器
 */

public class RespCodeProcessor {

    /**
     * False only for "107"; any other code, including null, counts as valid.
     */
    public static boolean ifTokenValid(String retCode, String retMsg) {
        if ("107".equals(retCode)) {
            return false;
        }
        return true; 
    }

    /**
     * Token错误处理
     * @return false 请求错误为Token错误，已发送NetReqEvent事件
     *         true 请求错误不是Token错误
     */
    public static boolean processTokenError(String retCode, String retMsg) {
        if ("107".equals(retCode)) {
            // Subscribers to NetReqEvent are notified before the false result is returned.
            EventBus.getDefault().post(new NetReqEvent(retCode, retMsg));
            return false;
        }
        return true;
    }
}
