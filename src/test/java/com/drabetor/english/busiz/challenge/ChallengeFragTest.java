/*
 * Logs in student 1, switches MainAty to its second bottom tab and finds ChallengeFrag among the
 * child fragments of ChallengeHomeFrag, then waits until both figures and all four lists hold
 * content. The first test checks the figures and then taps each list item and button, reading each
 * started screen with started, which pops the next intent from MainAty's shadow and checks its
 * class, so the reads must follow the taps in order. The second test picks a higher word level in
 * the popup and checks both the locked button and the level stored by the server.
 */
package com.drabetor.english.busiz.challenge;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.course.CourseBannerDetailAty;
import com.drabetor.english.busiz.course.CourseDetailAty;
import com.drabetor.english.busiz.course.TeacherDetailAty;
import com.drabetor.english.busiz.home.ChallengeHomeFrag;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.homework.DictionaryActivity;
import com.drabetor.english.meta.resp.ChallengeTaskList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover page of MainAty's second tab (ChallengeFrag). */
public class ChallengeFragTest extends AppTestBase {
    /**
     * Set by discover; started reads intents started from it, so discover must run first.
     */
    MainAty main;

    /** Student 1's discover page, once its figures, exam level and lists have arrived. */
    ChallengeFrag discover() {
        loginAs("13800000001", "123456");
        main = start(MainAty.class, null);
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(1).performClick();
        // A one-element array so the wait lambda can read a value assigned inside the loops.
        ChallengeFrag[] f = new ChallengeFrag[1];
        for (Fragment h : main.getSupportFragmentManager().getFragments())
            if (h instanceof ChallengeHomeFrag) for (Fragment c : h.getChildFragmentManager().getFragments())
                if (c instanceof ChallengeFrag) f[0] = (ChallengeFrag) c;
        // Waits on the two figure texts and on the teacher, task, course and banner lists each
        // having a child.
        waitUntil(() -> text(f[0], R.id.examination_word_total).length() > 0 && text(f[0], R.id.rank_small).length() > 0
                && ((RecyclerView) f[0].getView().findViewById(R.id.teacher_recycler)).getChildCount() > 0
                && ((RecyclerView) f[0].getView().findViewById(R.id.recyclerView)).getChildCount() > 0
                && ((RecyclerView) f[0].getView().findViewById(R.id.course_recycler)).getChildCount() > 0
                && ((ViewGroup) f[0].getView().findViewById(R.id.autoScrollViewPager)).getChildCount() > 0);
        return f[0];
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    Intent started(Class<?> cls) {
        Intent i = shadowOf(main).getNextStartedActivity();
        // Fails when the next screen is of another class; with no started intent left, the
        // getComponent call throws.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void figuresListsAndEntriesOpenTheirScreens() {
        ChallengeFrag f = discover();
        assertEquals("1st", text(f, R.id.rank_small));
        assertEquals("Lv1", text(f, R.id.capability_grade));
        assertEquals("升级还需 88 能力值", text(f, R.id.word_total));
        assertEquals("小学词汇", text(f, R.id.tvMiddleWordsTitle));
        assertEquals("2/5", text(f, R.id.examination_word_total));
        assertEquals("小学词汇挑战", text(f, R.id.examination_challenge));
        assertTrue(f.getView().findViewById(R.id.examination_challenge).isEnabled());

        RecyclerView tasks = f.getView().findViewById(R.id.recyclerView);
        assertEquals(2, tasks.getChildCount());
        // The second card is challenge 402, as the title check below shows.
        tasks.getChildAt(1).performClick();
        ChallengeTaskList.ChallengeTaskItem card = started(ChallengeDetailActivity.class).getParcelableExtra("challengeitem");
        assertEquals("英语配音秀", card.cTask.title);
        ((RecyclerView) f.getView().findViewById(R.id.course_recycler)).getChildAt(0).performClick();
        started(CourseDetailAty.class);
        ((RecyclerView) f.getView().findViewById(R.id.teacher_recycler)).getChildAt(1).performClick();
        started(TeacherDetailAty.class);
        ((ViewGroup) f.getView().findViewById(R.id.autoScrollViewPager)).getChildAt(0).performClick();
        started(CourseBannerDetailAty.class);

        f.getView().findViewById(R.id.examination_mine_words).performClick();
        // The word book gets the current level's type string in its "type" extra.
        assertEquals("VPSE", started(MyWordsAty.class).getStringExtra("type"));

        // idleFor moves the main looper's clock forward instead of waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page takes no challenge tap in its first second
        f.getView().findViewById(R.id.challenge).performClick();
        // The quiz screen is not started during the click itself, so the wait comes before the
        // intent is popped.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent quiz = started(DictionaryActivity.class);
        assertEquals(8, quiz.getParcelableArrayListExtra("challenge").size());
        assertEquals("", quiz.getStringExtra("type"));
    }

    /** A level above the class level is picked: the server keeps it, and its challenge stays locked. */
    @Test
    public void levelAboveTheClassIsLocked() {
        ChallengeFrag f = discover();
        f.getView().findViewById(R.id.select_level_words).performClick();
        // The level list is the content view of the last popup window the application showed.
        ListView levels = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("高考词汇", ((TextView) levels.getAdapter().getView(3, null, levels)).getText().toString());
        // Position 3 with id 3, the 高考词汇 entry checked above.
        levels.performItemClick(null, 3, 3);
        waitUntil(() -> text(f, R.id.tvMiddleWordsTitle).equals("高考词汇"));
        assertEquals("需要级别 4 解锁", text(f, R.id.examination_challenge));
        assertFalse(f.getView().findViewById(R.id.examination_challenge).isEnabled());
        // The server stored the level even though its challenge stays locked.
        assertEquals("VCEE", server.state.stu(1).wordLevel);
    }
}
