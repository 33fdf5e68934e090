/*
 * Builds a WeChat web-page share request and hands it to the WeChat SDK for the Moments scene.
 */
package com.drabetor.english.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sharing.
 */
public class WxShareUtils {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Shares a web page to WeChat Moments. Returns the SDK's answer; without WeChat it tells the
     * user so and returns false.
     */
    public static boolean shareWeb(Context context, String appId, String webUrl, String title, String description) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        // This install check comes first, so without WeChat the app is not registered and no
        // request is made.
        if (!api.isWXAppInstalled()) {
            ToastUtils.shortShow("您还没有安装微信");
            return false;
        }
        // Registers the passed app id with the SDK before the request is sent.
        api.registerApp(appId);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is made unique per call from the current time: "webpage" followed by
        // the milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }
}
