package com.drabetor.english.busiz.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.leancloud.chatkit.event.WordItem;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.challenge.MyWordsAty;
import com.drabetor.english.meta.resp.ChallengeWordItemList;
import com.drabetor.english.service.BusizTask;
import com.drabetor.english.widget.EditInputText;
import com.google.gson.JsonParser;

import org.apache.commons.lang3.StringEscapeUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.drakeet.multitype.MultiTypeAdapter;
import stubserver.State;

import static com.drabetor.english.busiz.homework.SpeakOrdTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vocabulary quiz (DictionaryActivity), from the homework header and from the word challenge. */
public class DictionaryActivityTest extends AppTestBase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The asked word among the choices: the question shows its English, its Chinese, or only plays its sound (after 500 ms). */
    static WordItem asked(Activity a) {
        View en = a.findViewById(R.id.word_subject), zh = a.findViewById(R.id.word_subject2);
        for (Object o : ((MultiTypeAdapter) ((RecyclerView) a.findViewById(R.id.text_recyclerview)).getAdapter()).getItems()) {
            WordItem w = (WordItem) o;
            if (en.getVisibility() == View.VISIBLE ? w.english.equals(text(a, R.id.word_subject))
                    : zh.getVisibility() == View.VISIBLE ? w.chinese.equals(text(a, R.id.word_subject2))
                    : w.soundUrl.equals(LCIMAudioHelper.getInstance().getAudioPath())) return w;
        }
        throw new AssertionError("asked word not among the choices");
    }

    /** Taps the asked word's choice (right) or another one; taps closer than 500 ms (real time) are ignored by the screen. */
    static void answer(Activity a, boolean right) throws InterruptedException {
        answer(a, right, 600);
    }

    /** The same, answering the given ms (of the main looper's clock) after the question shows. */
    static void answer(Activity a, boolean right, int after) throws InterruptedException {
        idle(after);
        WordItem asked = asked(a);
        RecyclerView rv = a.findViewById(R.id.text_recyclerview);
        List<?> items = ((MultiTypeAdapter) rv.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if ((items.get(i) == asked) == right) {
                rv.scrollToPosition(i);
                idle(0);
                Thread.sleep(500);
                if (rv.findViewHolderForAdapterPosition(i) == null) { // not laid out yet: lay the list out tall enough
                    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                    rv.layout(0, 0, 1080, 4000);
                }
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle(400);
                return;
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most 30 s of real time (the quiz's timer runs in real time). */
    static void until(BooleanSupplier c) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!c.getAsBoolean() && System.nanoTime() < end) waitUntil(c);
    }

    /** 自动任务 (pick the picture of the English word): one wrong tap in five words gives 90%, two stars. */
    @Test
    public void homeworkQuizScoredAndWordsToTheWordBook() throws Exception {
        loginAs("13800000001", "123456");
        Activity[] a = SpeakOrdTest.startTask("自动任务");
        DictionaryActivity d = (DictionaryActivity) a[1];
        until(() -> text(d, R.id.progressTv).equals("1/5"));
        d.findViewById(R.id.upload_log).performClick(); // the problem report names the student and the word on screen
        waitUntil(() -> !server.state.reportLogs.isEmpty());
        assertTrue(server.state.reportLogs.get(0), server.state.reportLogs.get(0).startsWith("13800000001_作业类型:1: ")
                && server.state.reportLogs.get(0).contains("当前第几个单词:0 " + asked(d).id + " " + text(d, R.id.word_subject)));
        answer(d, false);
        for (int i = 1; i <= 4; i++) {
            assertEquals(i + "/5", text(d, R.id.progressTv));
            answer(d, true);
        }
        // The last word answered before its sound starts (500 ms): its own sound still plays.
        WordItem last = asked(d);
        answer(d, true, 0);
        idle(600);
        assertEquals(last.soundUrl, LCIMAudioHelper.getInstance().getAudioPath());
        assertEquals(View.VISIBLE, d.findViewById(R.id.result_layout).getVisibility());
        assertEquals("90%", text(d, R.id.result_percent));
        assertEquals("+4", text(d, R.id.result_capability));
        d.findViewById(R.id.ok).performClick();
        waitUntil(d::isFinishing);
        assertTrue(d.isFinishing());
        int taskId = a[0].getIntent().<com.drabetor.english.meta.resp.HomeworkTask>getParcelableExtra("item").id;
        State.Task t = server.state.tasks.stream().filter(x -> x.id == taskId).findFirst().get();
        assertEquals(2, t.score);
        assertTrue(t.finished);
        // The pass is said in the conversation, whose input gives way to the two stars; the ability counts the first-try words.
        assertTrue(server.state.messages.stream().anyMatch(m -> m.taskId == taskId && m.fromUser == 1 && "任务已通过，2星".equals(StringEscapeUtils.unescapeJava(m.content))));
        assertEquals(View.VISIBLE, a[0].findViewById(R.id.score_parent).getVisibility());
        assertEquals(2, ((RatingBar) a[0].findViewById(R.id.score_rb)).getNumStars());
        assertTrue(server.state.abilityLogs.stream().anyMatch(l -> l.studentId == 1 && l.count == 4 && String.valueOf(taskId).equals(l.relateId)));
        // The quiz's words go to the word book: the server keeps them and MyWordsAty lists them.
        for (int id = 1; id <= 5; id++) {
            int w = id;
            assertTrue(server.state.wrongWords.stream().anyMatch(x -> x.studentId == 1 && x.wordId == w));
        }
        MyWordsAty book = start(MyWordsAty.class, new Intent().putExtra("type", ""));
        RecyclerView list = book.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        List<String> shown = texts(list);
        list.scrollToPosition(4);
        idle(100);
        shown.addAll(texts(list));
        for (String w : new String[]{"apple", "banana", "cat", "dog", "egg"}) assertTrue(shown.toString(), shown.contains(w));
    }

    /**
     * Spelling (autoTaskType 5) in the given order (playMode 0): a word left to its 16 s limit scores nothing, so 4 of 5
     * is 80%, a pass with one star; the retry asks the same words in the same order, and three words right only at the
     * second try (70%) fail.
     */
    @Test
    public void spellingTimeLimitAndPassMark() {
        for (State.Hw h : server.state.homeworks)
            if (h.id == 202) h.otherItem = JsonParser.parseString("[{type: 'auto', autoTaskType: 5, wordSrcMode: 2, subTypeIds: [{tid: 12}], displayCount: 5}]").getAsJsonArray();
        loginAs("13800000001", "123456");
        DictionaryActivity d = (DictionaryActivity) SpeakOrdTest.startTask("自动任务")[1];
        until(() -> text(d, R.id.progressTv).equals("1/5"));
        EditInputText input = d.findViewById(R.id.input_word_view);
        List<String> order = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            assertEquals(i + "/5", text(d, R.id.progressTv));
            String zh = text(d, R.id.image_subject_toast), en = server.state.words.stream().filter(w -> w.chinese.equals(zh)).findFirst().get().english;
            assertEquals(en.substring(0, 1), text(d, R.id.first_word));
            order.add(en);
            if (i == 1) {
                until(() -> input.getText().toString().equals("pple"));
                assertEquals("1/5", text(d, R.id.progressTv));
                idle(1900);
            } else {
                input.setText(en.substring(1));
                idle(400);
            }
        }
        assertEquals(Arrays.asList("apple", "banana", "cat", "dog", "egg"), order);
        assertEquals("80%", text(d, R.id.result_percent));
        assertTrue(text(d, R.id.result_time), Integer.parseInt(text(d, R.id.result_time).replace("s", "")) >= 16);
        assertEquals(View.VISIBLE, d.findViewById(R.id.success_layout).getVisibility());
        assertEquals("+4", text(d, R.id.result_capability));

        d.findViewById(R.id.retry).performClick();
        for (int i = 1; i <= 5; i++) {
            assertEquals(order.get(i - 1).substring(0, 1), text(d, R.id.first_word));
            if (i <= 3) input.setText("zzzzzz".substring(0, order.get(i - 1).length() - 1));
            input.setText(order.get(i - 1).substring(1));
            idle(400);
        }
        assertEquals("70%", text(d, R.id.result_percent));
        assertEquals(View.GONE, d.findViewById(R.id.success_layout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.retry_fail).getVisibility());
    }

    /** The word challenge (as ChallengeFrag starts it): shuffled words, all right, so the words are learned and the ability grows. */
    @Test
    public void wordChallengePassed() throws Exception {
        loginAs("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChallengeWordItemList words = await(BusizTask.getTaskWords(20, ""));
        DictionaryActivity d = start(DictionaryActivity.class, new Intent()
                .putParcelableArrayListExtra("challenge", (ArrayList<? extends Parcelable>) words.getList()).putExtra("type", ""));
        List<Integer> given = new ArrayList<>(), asked = new ArrayList<>();
        for (ChallengeWordItemList.ChallengeWordItem w : words.getList()) given.add(w.wordId);
        for (int i = 1; i <= 8; i++) {
            assertEquals(i + "/8", text(d, R.id.progressTv));
            idle(600);
            asked.add(asked(d).id);
            answer(d, true);
        }
        assertNotEquals(given, asked);
        assertEquals(new HashSet<>(given), new HashSet<>(asked));
        assertEquals("100%", text(d, R.id.result_percent));
        assertEquals("继续挑战", text(d, R.id.retry));
        assertEquals(View.GONE, d.findViewById(R.id.ok).getVisibility());
        waitUntil(() -> server.state.learned.stream().filter(w -> w.studentId == 1).count() == 8);
        assertEquals(8, server.state.learned.stream().filter(w -> w.studentId == 1).count());
        assertTrue(server.state.abilityLogs.stream().anyMatch(l -> l.studentId == 1 && l.count == 8));
    }
}
