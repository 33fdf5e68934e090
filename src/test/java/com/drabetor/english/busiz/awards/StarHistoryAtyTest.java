package com.drabetor.english.busiz.awards;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;

import org.junit.Test;

import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertEquals;

/** The star history from MainAty's drawer, a day a row, twenty days a page. */
public class StarHistoryAtyTest extends AppTestBase {

    StarHistoryAty open() {
        loginAs("13800000001", "123456");
        MainAty main = start(MainAty.class, null);
        main.findViewById(R.id.menu_xingxing).performClick();
        StarHistoryAty a = (StarHistoryAty) next(main);
        waitUntil(() -> list(a).getChildCount() > 0);
        return a;
    }

    static RecyclerView list(StarHistoryAty a) {
        return a.findViewById(R.id.swipe_target);
    }

    /** Student 1 gets one star on each of the past days before 25 more. */
    void addDays(int from, int to) {
        synchronized (server.state) {
            for (int d = from; d < to; d++) {
                State.StarLog l = new State.StarLog();
                l.studentId = 1; l.count = 1; l.desc = "每日宝箱奖励"; l.time = server.state.base - (30 + d) * 86400000L;
                server.state.starLogs.add(l);
            }
        }
    }

    /** Scrolls to the end and pushes up, as the finger asks for the next page. */
    static void pushUp(StarHistoryAty a) {
        RecyclerView rv = list(a);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitUntil(() -> !rv.canScrollVertically(1));
        View swipe = a.findViewById(R.id.swipeToLoadLayout);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void daysWithTheirStars() {
        StarHistoryAty a = open();
        RecyclerView rv = list(a);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("5", texts(rv.getChildAt(0)).get(1));
        assertEquals(Arrays.asList("作业「跟读」获得5星", "+5"), texts(rv.getChildAt(0)).subList(2, 4));
    }

    /** 25 days: page two holds the last five, and nothing is asked after it even when more arrive. */
    @Test
    public void lastPageEndsPaging() {
        addDays(0, 22);
        StarHistoryAty a = open();
        assertEquals(20, list(a).getAdapter().getItemCount());
        pushUp(a);
        waitUntil(() -> list(a).getAdapter().getItemCount() == 25);
        assertEquals(25, list(a).getAdapter().getItemCount());
        addDays(22, 40);
        pushUp(a);
        waitUntil(() -> list(a).getAdapter().getItemCount() > 25);
        assertEquals(25, list(a).getAdapter().getItemCount());
    }
}
