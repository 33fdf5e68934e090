/*
 * Sends LeanCloud-style push broadcasts to the app's own receivers and checks what each action
 * produces. send puts the JSON payload under the com.avos.avoscloud.Data extra. The
 * com.minine.push action raises notification 1, which opens MainAty. The com.mitanix.push action
 * stores an announcement in PushUtil and raises notification 1201, and answer-channel pushes are
 * only counted.
 */
package com.drabetor.english.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.busiz.home.MainAty;
import com.mitanix.g3.yuanyires.database.PushUtil;
import com.mitanix.g3.yuanyires.meta.PushInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The two LeanCloud-era receivers, reached by broadcasts sent through the app context. */
public class PushReceiversTest extends AppTestBase {

    private static void send(Application app, String action, String data) {
        // setPackage keeps the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("com.avos.avoscloud.Data", data));
        // The condition is true from the start, so the call does no more than whatever waitUntil
        // does before checking; the asserts after send rely on the receiver having run by then.
        waitUntil(() -> true);
    }

    @Test
    public void broadcastsNotifyAndStore() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        send(app, "com.minine.push", "{\"pushType\":2,\"alert\":\"老师点评了你的作业\"}");
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("老师点评了你的作业", shadowOf(n).getContentTitle().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainAty.class.getName(), open.getComponent().getClassName());
        // The opening intent carries index 2 for this pushType 2 message.
        assertEquals(2, open.getIntExtra("index", 0));

        send(app, "com.mitanix.push", "{\"title\":\"公告\",\"content\":\"周六停课\",\"_channel\":\"announce\"}");
        PushInfo stored = PushUtil.queryLatest("announce");
        assertEquals("周六停课", stored.content);
        // One stored announcement counts as one unread.
        assertEquals(1, PushUtil.getUnread("announce"));
        assertEquals("周六停课", shadowOf(shadowOf(nm).getNotification(1201)).getContentText().toString());

        // answers are only counted, never stored
        send(app, "com.mitanix.push.u", "{\"title\":\"回答\",\"content\":\"已回答\",\"_channel\":\"answer\"}");
        // Both the .u and .d actions count toward the answer channel, giving 2 unread with nothing
        // stored.
        send(app, "com.mitanix.push.d", "{\"title\":\"回答\",\"content\":\"又回答\",\"_channel\":\"answer\"}");
        assertNull(PushUtil.queryLatest("answer"));
        assertEquals(2, PushUtil.getUnread("answer"));
    }
}
