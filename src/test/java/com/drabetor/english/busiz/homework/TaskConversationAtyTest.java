package com.drabetor.english.busiz.homework;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetor.english.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework conversation: text, emoji, voice, photo and video to the teacher, withdraw, hand-in, redo. */
public class TaskConversationAtyTest extends HomeworkTestBase {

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
        startMain();
        TaskConversationAty conv = open(tab(0, 4), "阅读短文后完成看图说", "阅读短文后完成看图说");
        RecyclerView chat = chat(conv);
        EditText edit = conv.findViewById(R.id.edit_text);

        // Text, then an emoji from the emoji panel.
        edit.setText("Hello teacher");
        conv.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> texts(chat).contains("Hello teacher"));
        conv.findViewById(R.id.emotion_button).performClick();
        GridView grid = conv.findViewById(R.id.emotion_grid).findViewById(io.github.rockerhieu.emojicon.R.id.Emoji_GridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        String emoji = edit.getText().toString();
        assertTrue(emoji, emoji.length() > 0);
        conv.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> texts(chat).contains(emoji));

        // Withdraw the text: long press, 撤回, confirm.
        find(chat, "Hello teacher").performLongClick();
        ((ListView) shadowOf(conv.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        waitUntil(() -> dialog(conv, "deleteMessage") != null);
        find(dialog(conv, "deleteMessage"), "确认").performClick();
        waitUntil(() -> texts(chat).contains("你撤回了一条消息"));
        assertEquals(1, server.state.messages.stream().filter(m -> m.isDelete == 1).count());

        // A photo from the picker is uploaded to the store, sent, and hands the homework in.
        conv.findViewById(R.id.btn_add).performClick();
        conv.findViewById(R.id.photo_btn).performClick();
        Intent pick = shadowOf(conv).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(conv).receiveResult(pick, Activity.RESULT_OK, picked("homework.png", PNG));
        waitUntil(() -> task(server.state, 204).finished);
        State.Task t = task(server.state, 204);
        assertTrue(t.finished);
        String key = t.images.get(0).substring(t.images.get(0).indexOf("/oss/") + 5);
        assertTrue(key, key.startsWith("user/taskmessage/images/"));
        assertNotNull(key, server.state.oss.get(key));
        assertTrue(texts(tab(1, 2)).contains("待批改")); // now in the done tab, waiting for the teacher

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
        assertTrue(texts(chat).toString(), texts(chat).contains("1\""));
    }

    /** A video file of this size, with the length and frame size the device would read from it. */
    static Intent video(String name, long bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.RandomAccessFile r = new java.io.RandomAccessFile(f, "rw")) {
            r.setLength(bytes);
        }
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        return new Intent().setData(Uri.fromFile(f));
    }

    /** The stored object behind a message's content URL. */
    byte[] stored(String url) {
        return server.state.oss.get(url.substring(url.indexOf("/oss/") + 5));
    }

    /**
     * Below 20 MB a video is uploaded as it is; from 20 to 300 MB it is transcoded on the device
     * first (Qiniu) and the transcoded file is uploaded; above 300 MB it is uploaded and then converted
     * on the server (aliyun/createMediaConvertTask), and the message carries the converted file.
     */
    @Test
    public void videoPathBySize() throws Exception {
        startMain();
        TaskConversationAty conv = open(tab(0, 4), "完成本周单词测验", "完成本周单词测验");
        File cache = conv.getExternalCacheDir();
        int taskId = task(server.state, 202).id;
        long[] sizes = {1 << 20, 25L << 20, (300L << 20) + 1};
        for (int i = 0; i < sizes.length; i++) {
            int n = i + 1;
            conv.findViewById(R.id.btn_add).performClick();
            conv.findViewById(R.id.video_btn).performClick();
            Intent pick = shadowOf(conv).getNextStartedActivityForResult().intent;
            assertEquals("video/*", pick.getType());
            shadowOf(conv).receiveResult(pick, Activity.RESULT_OK, video("v" + n + ".mp4", sizes[i]));
            waitUntil(() -> server.state.messages.stream().filter(m -> m.taskId == taskId).count() == n);
        }
        java.util.List<State.Msg> sent = new java.util.ArrayList<>();
        for (State.Msg m : server.state.messages) if (m.taskId == taskId && m.type == 4) sent.add(m);
        assertEquals(3, sent.size());
        String[] transcoded = cache.list((d, name) -> name.endsWith(".mp4"));
        // Small: as it is, nothing transcoded or converted before it.
        assertEquals(sizes[0], stored(sent.get(0).content).length);
        assertTrue(sent.get(0).content, sent.get(0).content.contains("/oss/user/taskmessage/videos/"));
        // Medium: one file transcoded in the cache, and that is what was uploaded.
        assertEquals(1, transcoded.length);
        assertEquals(new File(cache, transcoded[0]).length(), stored(sent.get(1).content).length);
        // Large: uploaded, then converted by the server; the message points at the converted file.
        assertEquals(1, server.state.converts.size());
        assertTrue(sent.get(2).content, sent.get(2).content.endsWith("_conv.mp4"));
        assertEquals(sizes[2], stored(sent.get(2).content).length);
    }

    /** A corrected homework opens (from the done tab) with the teacher's stars and words; 重做 reopens it. */
    @Test
    public void scoredHomeworkShowsStarsAndRedo() {
        State.Task scored = task(server.state, 201);
        scored.content = "读得很好，再读一遍更好";
        scored.isRedo = 1; // the teacher asks for it once more
        startMain();
        RecyclerView done = tab(1, 1);
        row(done, "5星").performClick();
        TaskConversationAty conv = (TaskConversationAty) next(main);
        waitUntil(() -> conv.findViewById(R.id.score_parent).getVisibility() == View.VISIBLE);
        assertEquals(5, conv.<android.widget.RatingBar>findViewById(R.id.score_rb).getNumStars());
        assertEquals("读得很好，再读一遍更好", conv.<TextView>findViewById(R.id.score_tv).getText().toString());
        assertEquals(View.GONE, conv.findViewById(R.id.reply_parent).getVisibility());

        conv.findViewById(R.id.redo_btn).performClick();
        waitUntil(() -> dialog(conv, "redo") != null);
        find(dialog(conv, "redo"), "重做").performClick();
        waitUntil(() -> texts(chat(conv)).contains("为了\uf901多的星星\u2f7d奋斗"));
        assertEquals(View.VISIBLE, conv.findViewById(R.id.reply_parent).getVisibility());
        assertEquals(-1, scored.score);
        assertTrue(!scored.finished);
    }
}
