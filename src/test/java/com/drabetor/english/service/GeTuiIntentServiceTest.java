/*
 * Plays the Getui push host against GeTuiIntentService: it reports a client id, then transmits
 * JSON payloads of types 1, 2 and 99. push wraps the JSON as a UTF-8 byte payload in a
 * GTTransmitMessage and passes the service as its own context. A conversation for the student's
 * first homework task is opened first, so a type 1 chat message has a screen to land in. The
 * client id must end up as the student's pushToken on the test server. Type 2 raises notification
 * 1, which opens MainAty, and type 99 starts LoginMainAty and points notification 1 at it.
 */
package com.drabetor.english.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.homework.TaskConversationAty;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.Student;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Getui service, handed the client id and transmitted payloads as the push host would. */
public class GeTuiIntentServiceTest extends AppTestBase {

    private void push(GeTuiIntentService service, String json) {
        service.onReceiveMessageData(service, new GTTransmitMessage("app", "t1", "m1",
                json.getBytes(StandardCharsets.UTF_8), "com.drabetor.english", "cid-1"));
    }

    @Test
    public void clientIdAndPayloads() {
        Student me = loginAs("13800000001", "123456");
        HomeworkTask task = await(BusizTask.homeworkTasks(0, 99, 1)).list.get(0);
        // The task goes in under the item extra; this open conversation is where the type 1
        // message has to appear.
        TaskConversationAty chat = start(TaskConversationAty.class,
                new Intent().putExtra("item", task));
        Fragment conversation = chat.getSupportFragmentManager().findFragmentById(R.id.fragment_chat);
        waitUntil(() -> !texts(conversation.getView()).isEmpty()); // the task detail is shown
        GeTuiIntentService service = Robolectric.setupService(GeTuiIntentService.class);
        // resolveService finds the service only when the manifest declares it; otherwise it gives
        // null and reading serviceInfo throws.
        assertEquals(GeTuiIntentService.class.getName(), chat.getPackageManager()
                .resolveService(new Intent().setClass(chat, GeTuiIntentService.class), 0).serviceInfo.name);

        service.onReceiveClientId(service, "cid-1");
        // The token reaches the server asynchronously, so the server state is polled for it.
        waitUntil(() -> "cid-1".equals(server.state.stu(me.id).pushToken));
        assertEquals("cid-1", server.state.stu(me.id).pushToken);

        // type 1: the teacher's chat message lands in the open conversation
        push(service, "{\"type\":1,\"title\":\"新消息\",\"desc\":\"老师回复了你\",\"message\":{\"id\":900,\"taskId\":"
                + task.id + ",\"fromUser\":{\"id\":101,\"nickname\":\"Amy\"},\"toUser\":{\"id\":" + me.id
                + "},\"type\":1,\"content\":\"Well done today\",\"attributes\":\"{\\\"score\\\":-1}\",\"createTime\":\"1700000000\"}}");
        // attributes is itself a JSON string, so its quotes are escaped twice in the Java literal;
        // the message goes from teacher 101 to the logged-in student, for the open task.
        waitUntil(() -> texts(conversation.getView()).contains("Well done today"));
        assertTrue(texts(conversation.getView()).contains("Well done today"));

        // type 2: a notice; tapping it opens MainAty
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        push(service, "{\"type\":2,\"title\":\"通知\",\"desc\":\"明天停课\"}");
        // The notice takes notification id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("明天停课", shadowOf(n).getContentText().toString());
        assertEquals(MainAty.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // type 99: class change approved, a new login is forced
        push(service, "{\"type\":99,\"title\":\"换班\",\"desc\":\"您的换班申请已通过\"}");
        // The login screen is started at once, not only when the notice is tapped.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainAty.class.getName(), started.getComponent().getClassName());
        // Notification 1 now opens LoginMainAty; it shares its id with the type 2 notice, so the
        // earlier notice is replaced.
        assertEquals(LoginMainAty.class.getName(),
                shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
