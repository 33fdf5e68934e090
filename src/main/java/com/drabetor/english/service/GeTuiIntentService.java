/*
 * Receives push SDK callbacks in a background service. When a client id arrives, it registers that
 * id with the server for the logged-in student. When a transmitted payload arrives, it
 * acknowledges it and hands the decoded text to sendMessage. sendMessage parses the JSON into a
 * PushMessageJson and dispatches on its type: 1 forwards the message to the chat layer over
 * EventBus, and 2 posts a notification that opens MainAty. Type 99 posts a notification that opens
 * LoginMainAty, then clears a session flag, shows a toast and launches the login screen at once.
 * The other callbacks are empty, and any other type is ignored.
 */
package com.drabetor.english.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;

import com.alibaba.fastjson.JSONObject;
import com.mitanix.g3.framework.rx.NetSubscriber;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.mitanix.g3.widget.CustomToast;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.util.StringUtil;

import de.greenrobot.event.EventBus;

public class GeTuiIntentService extends GTIntentService {

    public GeTuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -----> clientid = " + clientid);
        // The id is registered only when the session holds a student with a nonzero id and a
        // non-empty phone number; otherwise it is dropped, and nothing here retries later.
        final Student student = SSession.getInstance().getStudent();
        if (student.id != 0 && !StringUtil.isStringEmpty(student.phoneNumber)) {
            BusizTask.setPushToken(student.id, student.phoneNumber, 1, clientid)
                    .subscribe(new NetSubscriber<ResponseYY>() {
                        @Override
                        public void onNext(ResponseYY responseYY) {
                            // Only a response code of "0" is logged as success; any other code
                            // produces no log at all.
                            if ("0".equals(responseYY.code)) {
                                Log.e("GTIntentService", "UploadClientId -----> success");
                            }
                        }
                    });
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e("GTIntentService", "onReceiveMessageData -----> ");
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // 第三方回执
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            Log.d("GTIntentService", "receiver payload = " + data);
            try {
                sendMessage(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    /**
     * Any parse error, null parse result or notification failure is caught and logged by the outer
     * catch, so a bad payload never reaches the caller. For example, {"type":3} matches no branch
     * and does nothing.
     */
    private void sendMessage(String data) {
        try {
            PushMessageJson message = JSONObject.parseObject(data, PushMessageJson.class);
            if (message.getType() == 1) {
                LCIMIMTypeMessageEvent event = new LCIMIMTypeMessageEvent();
                event.message = message.getMessage();
                EventBus.getDefault().post(event);
            } else if (message.getType() == 2) {
                NotificationManager manager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification channels exist only from Android O. The channel id is the app name,
                // and the builder below must use the same id or the notification is not shown on
                // those versions. Creating a channel whose id already exists does not reset it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(getString(R.string.app_name),
                            getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription("个推");
                    channel.setShowBadge(false);
                    manager.createNotificationChannel(channel);
                }

                // The vibrate and sound defaults act on older versions; from O on, the channel's
                // low importance decides how the notification alerts.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.push))
                        .setSmallIcon(R.mipmap.push_small)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(message.getTitle())
                        .setTicker(message.getDesc())
                        .setContentText(message.getDesc())
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                        .setVisibility(Notification.VISIBILITY_PUBLIC);
                Intent intent = new Intent(this, MainAty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Request code 5 with FLAG_UPDATE_CURRENT reuses any existing matching
                // PendingIntent. The two branches target different activities, so their intents
                // never match each other.
                builder.setContentIntent(PendingIntent.getActivity(this, 5, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
                // Both branches post with id 1, so a newer push notification replaces the one
                // already shown instead of adding another.
                manager.notify(1, builder.build());
            } else if (message.getType() == 99) {
                NotificationManager manager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(getString(R.string.app_name),
                            getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription("个推");
                    channel.setShowBadge(false);
                    manager.createNotificationChannel(channel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.app_name))
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.push))
                        .setSmallIcon(R.mipmap.push_small)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(message.getTitle())
                        .setTicker(message.getDesc())
                        .setContentText(message.getDesc())
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                        .setVisibility(Notification.VISIBILITY_PUBLIC);
                Intent intent = new Intent(this, LoginMainAty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                builder.setContentIntent(PendingIntent.getActivity(this, 5, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
                manager.notify(1, builder.build());
                // This runs after the notification is posted, so the session flag is cleared
                // before the login screen opens.
                SSession.getInstance().deleteIsFirst();
                CustomToast.longShow("您的换班申请已通过，请重新登录");
                // NEW_TASK is required because the activity is started from a service context
                // rather than from an activity.
                startActivity(new Intent(this, LoginMainAty.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
            Log.e("GTIntentService", "sendMessage failed", e);
        }
    }
}
