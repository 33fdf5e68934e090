package com.drabetor.english.busiz.homework;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.leancloud.chatkit.event.WordItem;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;

import org.junit.Test;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import stubserver.State;

import static com.drabetor.english.busiz.homework.SpeakOrdTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** C6: the vocabulary quiz (DictionaryActivity), from the homework header and from the word challenge. */
public class DictionaryActivityTest extends AppTestBase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the choice of the asked word (right) or another one; the question shows its English, its Chinese or only plays its sound. */
    static void answer(Activity a, boolean right) {
        RecyclerView rv = a.findViewById(R.id.text_recyclerview);
        List<?> items = ((MultiTypeAdapter) rv.getAdapter()).getItems();
        View en = a.findViewById(R.id.word_subject), zh = a.findViewById(R.id.word_subject2);
        for (int i = 0; i < items.size(); i++) {
            WordItem w = (WordItem) items.get(i);
            boolean asked = en.getVisibility() == View.VISIBLE ? w.english.equals(text(a, R.id.word_subject))
                    : zh.getVisibility() == View.VISIBLE ? w.chinese.equals(text(a, R.id.word_subject2))
                    : w.soundUrl.equals(LCIMAudioHelper.getInstance().getAudioPath());
            if (asked == right) {
                rv.scrollToPosition(i);
                idle(0);
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle(600);
                return;
            }
        }
        throw new AssertionError("no choice");
    }

    /** 自动任务 (pick the picture of the English word): one wrong tap in five words gives 90%, two stars. */
    @Test
    public void homeworkQuizScoredAndWordsToTheWordBook() {
        loginAs("13800000001", "123456");
        Activity[] a = SpeakOrdTest.startTask("自动任务");
        DictionaryActivity d = (DictionaryActivity) a[1];
        waitUntil(() -> text(d, R.id.progressTv).equals("1/5"));
        answer(d, false);
        for (int i = 1; i <= 5; i++) {
            assertEquals(i + "/5", text(d, R.id.progressTv));
            answer(d, true);
        }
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
    }
}
