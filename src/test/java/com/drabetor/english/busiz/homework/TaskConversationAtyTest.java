package com.drabetor.english.busiz.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.home.TaskFrag;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import stubserver.State;

import static com.drabetor.english.busiz.homework.TaskListTest.fragment;
import static com.drabetor.english.busiz.homework.TaskListTest.list;
import static com.drabetor.english.busiz.homework.TaskListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C2: the homework conversation: text, emoji, voice and photo to the teacher, withdraw, hand-in. */
@Config(qualifiers = "h2000dp")
public class TaskConversationAtyTest extends AppTestBase {

    /** Logs in, opens MainAty and taps the in-progress card with this text. */
    TaskConversationAty openTask(String card) {
        loginAs("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainAty main = start(MainAty.class, null);
        TaskFrag home = fragment(main.getSupportFragmentManager(), TaskFrag.class);
        RecyclerView todo = list(fragment(home.getChildFragmentManager(), TaskTodoFrag.class));
        waitUntil(() -> todo.getChildCount() == 4);
        System.err.println("T " + System.currentTimeMillis() % 1000000 + " " + new Throwable().getStackTrace()[0].getLineNumber());
        row(todo, card).performClick();
        TaskConversationAty conv = (TaskConversationAty) next(main);
        waitUntil(() -> texts(chat(conv)).contains(card));
        System.err.println("T " + System.currentTimeMillis() % 1000000 + " " + new Throwable().getStackTrace()[0].getLineNumber());
        return conv;
    }

    static RecyclerView chat(Activity conv) {
        return conv.findViewById(R.id.fragment_chat_rv_chat);
    }

    static State.Task task(State st, int homeworkId) {
        for (State.Task t : st.tasks) if (t.homeworkId == homeworkId && t.studentId == 1) return t;
        return null;
    }

    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /** A picture file the system picker hands back. */
    static Intent picked(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return new Intent().setData(Uri.fromFile(f));
    }

    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    @Test
    public void sendWithdrawAndHandIn() throws Exception {
        TaskConversationAty conv = openTask("阅读短文后完成看图说");
        RecyclerView chat = chat(conv);
        EditText edit = conv.findViewById(R.id.edit_text);

        // Text, then an emoji from the emoji panel.
        edit.setText("Hello teacher");
        conv.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> texts(chat).contains("Hello teacher"));
        System.err.println("T " + System.currentTimeMillis() % 1000000 + " " + new Throwable().getStackTrace()[0].getLineNumber());
        conv.findViewById(R.id.emotion_button).performClick();
        GridView grid = conv.findViewById(R.id.emotion_grid).findViewById(io.github.rockerhieu.emojicon.R.id.Emoji_GridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        String emoji = edit.getText().toString();
        assertTrue(emoji, emoji.length() > 0);
        conv.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> texts(chat).contains(emoji));
        System.err.println("T " + System.currentTimeMillis() % 1000000 + " " + new Throwable().getStackTrace()[0].getLineNumber());

        // Voice: hold the record button for a second.
        conv.findViewById(R.id.voice_btn).performClick();
        View record = conv.findViewById(R.id.record_btn);
        assertEquals(View.VISIBLE, record.getVisibility());
        touch(record, MotionEvent.ACTION_DOWN);
        java.lang.reflect.Field path = record.getClass().getDeclaredField("savePath");
        path.setAccessible(true);
        Files.write(new File((String) path.get(record)).toPath(), new byte[]{1, 2, 3}); // what the microphone gave
        Thread.sleep(1100);
        touch(record, MotionEvent.ACTION_UP);
        waitUntil(() -> texts(chat).contains("1\""));
        System.err.println("T " + System.currentTimeMillis() % 1000000 + " " + new Throwable().getStackTrace()[0].getLineNumber());
        assertTrue(texts(chat).toString(), texts(chat).contains("1\""));

        // Withdraw the text: long press, 撤回, confirm.
        find(chat, "Hello teacher").performLongClick();
        ((ListView) shadowOf(conv.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        waitUntil(() -> dialog(conv, "deleteMessage") != null);
        System.err.println("T " + System.currentTimeMillis() % 1000000 + " " + new Throwable().getStackTrace()[0].getLineNumber());
        find(dialog(conv, "deleteMessage"), "确认").performClick();
        waitUntil(() -> texts(chat).contains("你撤回了一条消息"));
        System.err.println("T " + System.currentTimeMillis() % 1000000 + " " + new Throwable().getStackTrace()[0].getLineNumber());
        assertEquals(1, server.state.messages.stream().filter(m -> m.isDelete == 1).count());

        // A photo from the picker is uploaded to the store, sent, and hands the homework in.
        conv.findViewById(R.id.btn_add).performClick();
        conv.findViewById(R.id.photo_btn).performClick();
        Intent pick = shadowOf(conv).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(conv).receiveResult(pick, Activity.RESULT_OK, picked("homework.png", PNG));
        waitUntil(() -> task(server.state, 204).finished);
        System.err.println("T " + System.currentTimeMillis() % 1000000 + " " + new Throwable().getStackTrace()[0].getLineNumber());
        State.Task t = task(server.state, 204);
        assertTrue(t.finished);
        String key = t.images.get(0).substring(t.images.get(0).indexOf("/oss/") + 5);
        assertNotNull(key, server.state.oss.get(key));
        assertTrue(key, key.startsWith("user/taskmessage/images/"));
    }
}
