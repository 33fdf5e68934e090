/*
 * Drives the home screen's homework lists against the stub server: to-do rows and a card that
 * opens its conversation, the done tab's star filter popup, paging after a full first page, and a
 * serial task that stays locked until the one before it is finished. Changes made to server.state
 * reach the lists only after a reload, so each test waits on the visible rows after acting.
 */
package com.drabetor.english.busiz.homework;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.drabetor.english.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainAty's first tab, the in-progress and done homework lists. */
public class TaskListTest extends HomeworkTestBase {

    @Test
    public void todoAndDoneTabsWithStarFilter() {
        startMain();
        RecyclerView todo = tab(0, 4);
        List<String> t = texts(todo);
        assertTrue(t.toString(), t.contains("[单词测验]完成本周单词测验") && t.contains("Amy老师"));
        // A card opens its conversation.
        open(todo, "完成本周单词测验", "完成本周单词测验");

        // The done tab lists the scored task; the star filter asks the server for that score.
        RecyclerView done = tab(1, 1);
        // The 暂无内容 text is looked for in the list's grandparent rather than in the list itself.
        View doneView = (View) done.getParent().getParent();
        assertTrue(texts(done).toString(), texts(done).contains("5星"));
        home.getView().findViewById(R.id.sort_layout).performClick();
        ListView items = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, 5, 5); // 4星: none
        waitUntil(() -> texts(doneView).contains("暂无内容"));
        // After a pick, the filter's first text shows the chosen label.
        assertEquals("4星", texts(home.getView().findViewById(R.id.sort_layout)).get(0));
        assertTrue(texts(doneView).contains("暂无内容"));
        items.performItemClick(null, 6, 6); // 5星
        waitUntil(() -> !texts(doneView).contains("暂无内容"));
        assertTrue(texts(done).contains("5星"));
    }

    /** A full first page (99 tasks) lets a push up at the list's end fetch the next page. */
    @Test
    public void pushUpAtTheEndLoadsTheNextPage() {
        // Adds the hundred extra tasks while holding server.state's monitor, so any code that also
        // locks it never sees a half-filled list.
        synchronized (server.state) {
            for (int i = 0; i < 100; i++) {
                State.Task t = new State.Task();
                t.id = 9000 + i;
                t.homeworkId = 203;
                t.studentId = 1;
                server.state.tasks.add(t);
            }
        }
        startMain();
        RecyclerView todo = fragment(home.getChildFragmentManager(), TaskTodoFrag.class).getView().findViewById(R.id.swipe_target);
        // With more than a hundred tasks on the server, the first page still holds 99 rows.
        waitUntil(() -> todo.getAdapter().getItemCount() == 99);
        todo.scrollToPosition(98);
        // Lets the scroll lay out before the drag is sent.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        View swipe = (View) todo.getParent();
        // Down at y=600 and up at y=10 is a 590-pixel upward drag, the push that asks for the next
        // page.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 10, 0));
        waitUntil(() -> todo.getAdapter().getItemCount() > 99);
        assertTrue(todo.getAdapter().getItemCount() > 99);
    }

    /** A serial task stays locked (toast, no screen) until the one before it is done. */
    @Test
    public void serialTaskLockedUntilPreviousDone() {
        startMain();
        RecyclerView todo = tab(0, 4);
        View locked = row(todo, "看图说一说图里有什么");
        assertTrue(texts(locked).contains("未解锁"));
        locked.performClick();
        // The locked row only shows a toast; nothing is started.
        assertEquals("请先完成前一个任务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        task(server.state, 204).finished = true;
        long t = SystemClock.uptimeMillis(); // pull the list down to refresh it
        View swipe = (View) todo.getParent();
        // Down at y=10 and up at y=600 is a downward pull that refreshes the list.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 600, 0));
        // After the refresh with task 204 finished, the list shows three rows.
        waitUntil(() -> todo.getChildCount() == 3);
        View open = row(todo, "看图说一说图里有什么");
        assertFalse(texts(open).contains("未解锁"));
        open(todo, "看图说一说图里有什么", "看图说一说图里有什么");
    }
}
