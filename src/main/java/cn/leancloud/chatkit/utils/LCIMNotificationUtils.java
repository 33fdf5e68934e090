/*
 * Posts one chat notification whose tap broadcasts the caller's intent. On Android O and later it
 * first registers a channel, one per distinct sound, because a channel keeps the sound it was
 * created with; older versions set the sound on the notification itself. Every call uses the same
 * notification id, so each new notification replaces the one already shown.
 */
package cn.leancloud.chatkit.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Shows a chat notification; tapping it broadcasts the given intent.
 */
public class LCIMNotificationUtils {
    private static final String CHANNEL_ID = "lcim_notification";
    private static final int NOTIFICATION_ID = 1201;

    /**
     * A null sound plays the default notification sound.
     */
    public static void showNotification(Context context, String title, String content, String sound, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A custom sound gets its own channel id, the base id plus "_" and the sound URI;
        // re-creating a channel that already exists leaves its sound unchanged.
        String channelId = sound == null ? CHANNEL_ID : CHANNEL_ID + "_" + sound;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "消息", NotificationManager.IMPORTANCE_DEFAULT);
            if (sound != null) {
                channel.setSound(Uri.parse(sound), new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            manager.createNotificationChannel(channel);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // overwrites its extras with the latest intent's.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // These settings matter only before O; from O on, the channel's sound is played instead.
        if (sound == null) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        } else {
            builder.setSound(Uri.parse(sound));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
