/*
 * Turns a "com.minine.push" broadcast into a status-bar notification. The JSON text in the
 * "com.avos.avoscloud.Data" extra gives the title ("alert") and decides which "index" extra
 * MainAty receives when the user taps the notification.
 */
package com.drabetor.english.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.minine.push")){
            try {
                // JSONObject throws JSONException when the extra is not valid JSON, so the catch
                // below handles that case too.
                JSONObject json=new JSONObject(
                        intent.getExtras().getString("com.avos.avoscloud.Data"));
                Intent intentPush = new Intent(context, MainAty.class);
                // getInt throws JSONException if "pushType" is missing. A pushType of 2 gives
                // index 2, and any other number gives index 1.
                if(json.getInt("pushType") == 2) {
                    intentPush.putExtra("index", 2);
                }else {
                    intentPush.putExtra("index", 1);
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites
                // its extras with the latest index.
                PendingIntent pi = PendingIntent.getActivity(context, 0, intentPush, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notice = new NotificationCompat.Builder(context);
                notice.setContentTitle(json.getString("alert")).setAutoCancel(true).setContentIntent(pi).setSmallIcon(R.mipmap.ic_launcher);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1 makes each new push replace the one still shown.
                manager.notify(1,notice.build());

            } catch (JSONException e) {
                // A malformed payload is only logged, and no notification appears.
                e.printStackTrace();
            }
        }
    }
}
