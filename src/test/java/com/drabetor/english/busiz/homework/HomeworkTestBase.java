/*
 * Base for homework tests: startMain logs in the seeded paid student, grants the audio and storage
 * permissions, starts MainAty and keeps its TaskFrag. tab and open use main and home, so startMain
 * must run first. Static helpers find a fragment by class, a row by its text, the conversation's
 * list and the seeded student's task of a homework.
 */
package com.drabetor.english.busiz.homework;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.home.TaskFrag;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.State;

import static org.robolectric.Shadows.shadowOf;

/** The paid student on MainAty's homework tab (a tall screen, so every card is laid out). */
@Config(qualifiers = "h2000dp")
public abstract class HomeworkTestBase extends AppTestBase {
    /**
     * Set by startMain; open takes it as the activity that starts the conversation.
     */
    protected MainAty main;
    protected TaskFrag home;

    protected void startMain() {
        loginAs("13800000001", "123456");
        // Granted before MainAty starts, so the screens find the permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = start(MainAty.class, null);
        home = fragment(main.getSupportFragmentManager(), TaskFrag.class);
    }

    /** The homework tab's list: 0 in progress, 1 done; waits for this many cards. */
    protected RecyclerView tab(int page, int cards) {
        home.getView().<ViewPager>findViewById(R.id.viewpager).setCurrentItem(page);
        // Page 0 maps to TaskTodoFrag and any other value to TaskDoneFrag.
        Class<? extends Fragment> cls = page == 0 ? TaskTodoFrag.class : TaskDoneFrag.class;
        RecyclerView rv = fragment(home.getChildFragmentManager(), cls).getView().findViewById(R.id.swipe_target);
        // Waits for exactly this many laid-out rows, which only works because the tall screen lays
        // out every card.
        waitUntil(() -> rv.getChildCount() == cards);
        return rv;
    }

    /** Taps the card with this text and waits for its conversation to load. */
    protected TaskConversationAty open(RecyclerView list, String card, String header) {
        row(list, card).performClick();
        TaskConversationAty conv = (TaskConversationAty) next(main);
        // The conversation counts as loaded once the header text appears among the chat's texts.
        waitUntil(() -> texts(chat(conv)).contains(header));
        return conv;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        // Returns the first fragment of the class in the manager's order and fails the test if
        // none is present.
        for (Fragment f : fm.getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The row whose texts contain the given one. */
    static View row(RecyclerView rv, String text) {
        // Only laid-out children are searched, in layout order; the first row containing the text
        // wins.
        for (int i = 0; i < rv.getChildCount(); i++)
            for (String s : texts(rv.getChildAt(i))) if (s.contains(text)) return rv.getChildAt(i);
        throw new AssertionError("no row with " + text + " in " + texts(rv));
    }

    static RecyclerView chat(Activity conv) {
        return conv.findViewById(R.id.fragment_chat_rv_chat);
    }

    /** The seeded student's task of this homework. */
    static State.Task task(State st, int homeworkId) {
        // studentId 1 is the seeded student; returns null if that student has no task for the
        // homework.
        for (State.Task t : st.tasks) if (t.homeworkId == homeworkId && t.studentId == 1) return t;
        return null;
    }
}
