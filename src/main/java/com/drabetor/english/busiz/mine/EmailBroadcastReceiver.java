/*
 * Listens for two mail-related broadcast actions and shows a short toast for each: one for the
 * action it treats as a sent mail, one for the action it treats as a failed send. Any other action
 * is ignored.
 */
package com.drabetor.english.busiz.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class EmailBroadcastReceiver extends BroadcastReceiver {

    public EmailBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // getAction is compared directly with the two action strings; an intent matching neither
        // produces no toast.
        if (intent.getAction().equals("android.mail.SENT")) {
            //监听邮件发送成功的动作
            Toast.makeText(context, "邮件发送成功", Toast.LENGTH_SHORT).show();
        } else if (intent.getAction().equals("android.mail.INTENT_ACTION_DATA_SMS_SENT")) {
            //监听邮件发送失败的动作
            Toast.makeText(context, "邮件发送失败", Toast.LENGTH_SHORT).show();
        }
    }
}
