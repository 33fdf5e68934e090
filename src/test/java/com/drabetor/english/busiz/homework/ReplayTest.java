/*
 * Seeds the stub server with two earlier recordings, one word-memory and one picture-talk, then
 * opens each from its task conversation and checks that its replay screen changes word or picture
 * while the shadow media player runs. recording() appends to server.state.messages and must run
 * before startMain() so the conversations load these messages. replay() taps the bubble, checks
 * which screen the tap started and builds that screen from the same intent. shown() reads back the
 * URL an ImageView was last given. The media info provider is set first, so every player created
 * afterwards reports the same 8-second length.
 */
package com.drabetor.english.busiz.homework;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetor.english.R;
import com.drabetor.english.service.BusizTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A word-memory or picture-talk recording in the conversation replays with its words / pictures in step. */
public class ReplayTest extends HomeworkTestBase {

    /** A recording the student sent earlier from the speaking screen. */
    void recording(int homeworkId, String attributes) {
        State.Msg m = new State.Msg();
        // Takes the next id after the messages already stored, so two calls in a row give two
        // different ids.
        m.id = server.state.messages.size() + 1;
        // Links the message to that homework's task, which is how it appears in that task's
        // conversation; the tasks must already exist on the server.
        m.taskId = task(server.state, homeworkId).id;
        m.fromUser = 1;
        m.toUser = 101;
        m.type = 5;
        // Puts the homework id in the file name, e.g. 203 gives @/oss/seed/record203.wav, so the
        // two recordings never share a file.
        m.content = "@/oss/seed/record" + homeworkId + ".wav";
        m.attributes = attributes;
        m.time = System.currentTimeMillis();
        server.state.messages.add(m);
    }

    /** Taps the bubble and starts the replay screen it asks for. */
    static <T extends Activity> ActivityController<T> replay(Activity conv, String bubble, Class<T> cls) {
        find(chat(conv), bubble).performClick();
        Intent intent = shadowOf(conv).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Builds the replay screen from the intent the conversation started, so it gets the same
        // extras a real launch would.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The picture URL the view was last asked to show. */
    static String shown(ImageView v) throws Exception {
        // Takes the view's tag as the last load request and reads its private model field by
        // reflection; String.valueOf turns a null model into "null" instead of throwing.
        Object request = v.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    @Test
    public void recordingsReplayInStep() throws Exception {
        // Every source reports 8000 ms with no preparation delay, matching the audioDuration of 8
        // in both recordings' attributes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        loginAs("13800000001", "123456");
        // Waits for the task list so task() can find the tasks for homeworks 203 and 205 before
        // the messages point at them.
        await(BusizTask.homeworkTasks(0, 99, 1)); // the server hands out the class's tasks
        // With playtime 3, apple is shown from 0 s and banana from 3 s.
        recording(203, "{\"audioDuration\":8,\"playtime\":3,\"typeName\":\"单词记忆\",\"randomWords\":"
                + "[{\"id\":1,\"english\":\"apple\"},{\"id\":2,\"english\":\"banana\"}],\"recognitionTimes\":[]}");
        // Picture URLs keep the @/ prefix here; the assertion below expects server.url() +
        // oss/seed/pic1.png once the screen resolves it.
        recording(205, "{\"audioDuration\":8,\"playtime\":5,\"typeName\":\"看图说\",\"randomWords\":"
                + "[{\"imageUrl\":\"@/oss/seed/pic1.png\"},{\"imageUrl\":\"@/oss/seed/pic2.png\"}],\"recognitionTimes\":[2,6]}");
        // The picture-talk conversation stays locked until the task for homework 204 is finished,
        // as TaskListTest shows.
        task(server.state, 204).finished = true;
        startMain();
        RecyclerView todo = tab(0, 3);

        // Words: one every playtime (3 s) seconds of the recording.
        TaskConversationAty words = open(todo, "记住下面的单词并读出来", "单词记忆 8\"");
        ActivityController<WordSpeakReplayActivity> w = replay(words, "单词记忆 8\"", WordSpeakReplayActivity.class);
        TextView word = w.get().findViewById(R.id.text);
        assertEquals("apple", word.getText().toString());
        w.get().findViewById(R.id.play).performClick();
        waitUntil(() -> "banana".equals(word.getText().toString()));
        assertEquals("banana", word.getText().toString());
        // Tears the word replay down through pause, stop and destroy before the picture replay is
        // opened.
        w.pause().stop().destroy();

        // Pictures: switched at the times the recognition heard them.
        TaskConversationAty pics = open(todo, "看图说一说图里有什么", "看图说 8\"");
        ActivityController<PicSpeakReplayActivity> p = replay(pics, "看图说 8\"", PicSpeakReplayActivity.class);
        ImageView pic = p.get().findViewById(R.id.pic);
        assertEquals(server.url() + "oss/seed/pic1.png", shown(pic));
        p.get().findViewById(R.id.play).performClick();
        waitUntil(() -> {
            try {
                return shown(pic).endsWith("pic2.png");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(server.url() + "oss/seed/pic2.png", shown(pic));
        p.pause().stop().destroy();
    }
}
