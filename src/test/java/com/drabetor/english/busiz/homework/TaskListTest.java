package com.drabetor.english.busiz.homework;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.home.TaskFrag;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1: MainAty's first tab, the in-progress and done homework lists. */
@Config(qualifiers = "h2000dp")
public class TaskListTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.swipe_target);
    }

    /** The row whose texts contain the given one. */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++)
            for (String s : texts(rv.getChildAt(i))) if (s.contains(text)) return rv.getChildAt(i);
        throw new AssertionError("no row with " + text + " in " + texts(rv));
    }

    static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void todoAndDoneTabsWithStarFilter() {
        loginAs("13800000001", "123456");
        MainAty main = start(MainAty.class, null);
        TaskFrag home = fragment(main.getSupportFragmentManager(), TaskFrag.class);
        RecyclerView todo = list(fragment(home.getChildFragmentManager(), TaskTodoFrag.class));
        waitUntil(() -> todo.getChildCount() == 4);
        List<String> t = texts(todo);
        assertTrue(t.toString(), t.contains("[单词测验]完成本周单词测验"));
        assertTrue(t.toString(), t.contains("Amy老师"));

        // A card opens its conversation.
        row(todo, "完成本周单词测验").performClick();
        Activity conv = next(main);
        assertEquals(TaskConversationAty.class, conv.getClass());

        // The done tab lists the scored task; the star filter asks the server for that score.
        home.getView().<android.support.v4.view.ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        RecyclerView done = list(fragment(home.getChildFragmentManager(), TaskDoneFrag.class));
        waitUntil(() -> done.getChildCount() == 1);
        assertTrue(texts(done).toString(), texts(done).contains("5星"));
        home.getView().findViewById(R.id.sort_layout).performClick();
        PopupWindow pop = shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) pop.getContentView();
        View doneView = fragment(home.getChildFragmentManager(), TaskDoneFrag.class).getView();
        items.performItemClick(null, 5, 5); // 4星: none
        waitUntil(() -> texts(doneView).contains("暂无内容"));
        assertEquals("4星", texts(home.getView().findViewById(R.id.sort_layout)).get(0));
        assertTrue(texts(doneView).contains("暂无内容"));
        items.performItemClick(null, 6, 6); // 5星
        waitUntil(() -> !texts(doneView).contains("暂无内容"));
        row(done, "5星").performClick();
        // A done task opens with the teacher's score instead of the input bar.
        TaskConversationAty finished = (TaskConversationAty) next(main);
        waitUntil(() -> finished.findViewById(R.id.score_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, finished.findViewById(R.id.reply_parent).getVisibility());
    }

    /** A serial task stays locked (toast, no screen) until the one before it is done. */
    @Test
    public void serialTaskLockedUntilPreviousDone() {
        loginAs("13800000001", "123456");
        MainAty main = start(MainAty.class, null);
        TaskFrag home = fragment(main.getSupportFragmentManager(), TaskFrag.class);
        TaskTodoFrag frag = fragment(home.getChildFragmentManager(), TaskTodoFrag.class);
        RecyclerView todo = list(frag);
        waitUntil(() -> todo.getChildCount() == 4);
        View locked = row(todo, "看图说一说图里有什么");
        assertTrue(texts(locked).contains("未解锁"));
        locked.performClick();
        assertEquals("请先完成前一个任务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        for (State.Task task : server.state.tasks) if (task.homeworkId == 204) task.finished = true;
        pullDown(frag.getView().findViewById(R.id.swipeToLoadLayout));
        waitUntil(() -> todo.getChildCount() == 3);
        View open = row(todo, "看图说一说图里有什么");
        assertFalse(texts(open).contains("未解锁"));
        open.performClick();
        assertEquals(TaskConversationAty.class, next(main).getClass());
    }
}
