package com.mitanix.g3.yuanyires.avfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.utils.LCIMNotificationUtils;

import com.avos.avoscloud.AVInstallation;
import com.mitanix.g3.framework.json.GsonUtil;
import com.mitanix.g3.framework.util.DateUtil;
import com.mitanix.g3.framework.util.log.LogUtil;
import com.mitanix.g3.yuanyires.database.PushUtil;
import com.mitanix.g3.yuanyires.meta.PushInfo;

import de.greenrobot.event.EventBus;

/**
 * Handles three push actions whose JSON payload sits under the extra "com.avos.avoscloud.Data".
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.i(this, "PushReceiver action:" + action);

        if ("com.mitanix.push".equals(action) || "com.mitanix.push.d".equals(action)
                || "com.mitanix.push.u".equals(action)) {
            String data = intent.getExtras().getString("com.avos.avoscloud.Data");
            PushInfo push = (PushInfo) GsonUtil.fromJson(data, PushInfo.class);
            // The date comes from the current installation's update time, not from the payload.
            push.createDate = AVInstallation.getCurrentInstallation().getUpdatedAt();
            push.createtime = DateUtil.formatDate(push.createDate, "yyyy-MM-dd HH:mm");
            // Answer and question pushes are only counted, never stored. Other channels are
            // stored, then counted.
            if ("answer".equals(push._channel) || "question".equals(push._channel)) {
                PushUtil.countUnread(push._channel);
                EventBus.getDefault().post(new PushQandAEvent());
            } else {
                PushUtil.insert(push);
                PushUtil.countUnread(push._channel);
                EventBus.getDefault().post(new PushEvent());
            }

            Intent pushIntent = getIMNotificationIntent(context);

            // A notification is shown for every handled action, whatever its channel.
            LCIMNotificationUtils.showNotification(context, push.title, push.content, null, pushIntent);
        }
    }

    /**
     * 获取消息通知 Intent
     */
    private Intent getIMNotificationIntent(Context context) {
        // Limited to this app's package, so only its own components matching the action and
        // default category receive it.
        Intent intent = new Intent();
        intent.setAction(LCIMConstants.SYSTEM_NOTIFICATION_ACTION);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }
}
