/*
 * Sets a homework's speaking item on the stub server, logs in, opens that homework's conversation
 * and taps 开始任务 to reach the recording screen. The main looper clock is advanced in steps to play
 * words or pictures, then 立即提交 sends a record back to the conversation, whose attributes and
 * upload are checked. WritingRecorder makes each stop() leave three bytes at the recorder's output
 * path, so the upload has content to compare. setItem() must run before loginAs() and startTask()
 * so the fetched homework already carries the new item.
 */
package com.drabetor.english.busiz.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.service.BusizTask;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 单词记忆 / 看图说 started from the homework conversation header, recorded and handed back to it. */
@Config(shadows = SpeakOrdTest.WritingRecorder.class)
public class SpeakOrdTest extends AppTestBase {

    /** Robolectric's recorder writes nothing; this one leaves a file where the device would. */
    @Implements(MediaRecorder.class)
    public static class WritingRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                // These exact bytes are what the word-memory test expects to find in the server's
                // store.
                Files.write(Paths.get(getOutputPath()), new byte[]{1, 2, 3});
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The logged-in student's homework of this type opened as the list opens it, and its 开始任务 tapped. */
    static Activity[] startTask(String typeName) {
        // Granted before the conversation opens, so recording can start without a permission
        // request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeworkTask task = null;
        // Keeps the last task whose homework type matches; if none matches, a null task is put in
        // the intent.
        for (HomeworkTask h : await(BusizTask.homeworkTasks(0, 20, 1)).list) if (typeName.equals(h.homework.typeName)) task = h;
        Activity conv = start(TaskConversationAty.class, new Intent().putExtra("item", task));
        waitUntil(() -> find(conv.getWindow().getDecorView(), "开始任务") != null);
        ((View) find(conv.getWindow().getDecorView(), "开始任务").getParent()).performClick();
        // Callers use index 0 for the conversation and index 1 for the recording screen it
        // started.
        return new Activity[]{conv, next(conv)};
    }

    static void idle(long ms) {
        // Advances the main looper's clock and runs what falls due, so timers fire without real
        // waiting; idle(3000) is one 3-second playtime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Sets a homework's speaking item (its words by id) and limit on the server. */
    void setItem(int hwId, String item, int limit) {
        for (State.Hw h : server.state.homeworks)
            if (h.id == hwId) {
                // Wraps the item into a one-element JSON array; the item strings use unquoted keys
                // and single quotes, which this lenient Gson parse accepts.
                h.otherItem = JsonParser.parseString("[" + item + "]").getAsJsonArray();
                h.limitTimes = limit;
            }
    }

    /** Waits for the type-5 record the conversation sends to the server, and gives its attributes. */
    JSONObject sentRecord(Activity[] a) {
        int taskId = ((HomeworkTask) a[0].getIntent().getParcelableExtra("item")).id;
        // Submitting from the speakord dialog is what makes the conversation send the record.
        find(dialog((FragmentActivity) a[1], "speakord"), "立即提交").performClick();
        State.Msg[] sent = new State.Msg[1];
        // A one-element array lets the lambda hand back the match; the first stored message of
        // type 5 is taken.
        waitUntil(() -> (sent[0] = server.state.messages.stream().filter(m -> m.type == 5).findFirst().orElse(null)) != null);
        assertEquals(taskId, sent[0].taskId);
        return JSON.parseObject(sent[0].attributes);
    }

    static List<String> texts(JSONObject attrs, String key) {
        List<String> l = new ArrayList<>();
        // Each randomWords entry is read as an object; an entry without the key contributes null.
        for (Object w : attrs.getJSONArray("randomWords")) l.add(((JSONObject) w).getString(key));
        return l;
    }

    /** Random order (isRandom 1): displayCount of the task's words, shuffled, one every playtime seconds. */
    @Test
    public void wordMemoryRecordedAndHandedIn() {
        // Eight words, six displayed, 3 s each, with a limit of 120 that this run never reaches.
        setItem(203, "{type: 'word', wordIds: [1, 2, 3, 4, 5, 6, 7, 8], playtime: 3, playMode: 1, displayCount: 6}", 120);
        loginAs("13800000001", "123456");
        Activity[] a = startTask("单词记忆");
        TextView word = a[1].findViewById(R.id.text);
        List<String> shown = new ArrayList<>();
        find(a[1].getWindow().getDecorView(), "开始").performClick();
        // Reads the word, then advances 3 s, six times, so the words shown at 0, 3, 6, 9, 12 and
        // 15 s are collected.
        for (int i = 0; i < 6; i++) {
            shown.add(word.getText().toString());
            idle(3000);
        }
        JSONObject attrs = sentRecord(a);
        assertEquals("单词记忆", attrs.getString("typeName"));
        assertEquals(3, attrs.getIntValue("playtime"));
        assertEquals(shown, texts(attrs, "english"));
        assertEquals(6, new HashSet<>(shown).size());
        assertTrue(shown.toString(), Arrays.asList("apple", "banana", "cat", "dog", "egg", "fish", "green", "house").containsAll(shown));
        // Together with the two checks above, this requires six distinct words from the eight that
        // are not simply the first six in order.
        assertNotEquals(Arrays.asList("apple", "banana", "cat", "dog", "egg", "fish"), shown);
        // Each word's end time: word n ends at 3n s, giving 3 through 18.
        assertEquals("[3,6,9,12,15,18]", attrs.getJSONArray("recognitionTimes").toString());
        // The recording is stored and handed in as the task's work.
        State.Task t = server.state.tasks.stream().filter(x -> x.homeworkId == 203 && x.studentId == 1).findFirst().get();
        waitUntil(() -> t.finished);
        assertTrue(t.videoUrl.endsWith(".wav"));
        // Cuts everything up to and including /oss/ (five characters) to get the store key, e.g.
        // …/oss/a/b.wav gives a/b.wav.
        assertArrayEquals(new byte[]{1, 2, 3}, server.state.oss.get(t.videoUrl.substring(t.videoUrl.indexOf("/oss/") + 5)));
    }

    /** Fixed order (isRandom 0) of the words' pictures, cut short by the task's time limit. */
    @Test
    public void picTalkStopsAtTheTimeLimit() {
        // Five words, four to display, 5 s each, but a 12-second limit.
        setItem(205, "{type: 'image', wordIds: [1, 2, 3, 4, 5], playtime: 5, playMode: 0, displayCount: 4}", 12);
        loginAs("13800000001", "123456");
        Activity[] a = startTask("看图说");
        assertEquals(PicSpeakOrdActivity.class, a[1].getClass());
        find(a[1].getWindow().getDecorView(), "开始").performClick();
        // At 11.9 s the limit has not been reached and the button still reads 完成; the next 100 ms
        // reaches 12 s.
        idle(11900);
        assertEquals("完成", ((TextView) a[1].findViewById(R.id.start)).getText().toString());
        idle(100);
        JSONObject attrs = sentRecord(a);
        assertEquals("看图说", attrs.getString("typeName"));
        assertEquals(Arrays.asList("apple", "banana", "cat"), texts(attrs, "text"));
        assertTrue(texts(attrs, "imageUrl").get(0).endsWith("word_apple.png"));
        // Slots end at 5 and 10 s, then the third picture is cut at the 12-second limit, so only
        // three of the four are recorded.
        assertEquals("[5,10,12]", attrs.getJSONArray("recognitionTimes").toString());
    }
}
