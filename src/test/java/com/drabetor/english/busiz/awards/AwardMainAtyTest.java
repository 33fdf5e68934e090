/*
 * Tests prize exchange, reached through MainAty's menu_duihuan drawer entry. open waits until the
 * prize list shows three rows. exchange taps a prize's row, confirms in the dialog tagged exchange
 * and waits for the result dialog tagged toast. Results are checked on screen and in
 * server.state.stars for student 1, who starts at 45 stars.
 */
package com.drabetor.english.busiz.awards;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prize exchange from MainAty's drawer. */
public class AwardMainAtyTest extends AppTestBase {

    AwardMainAty open() {
        loginAs("13800000001", "123456");
        MainAty main = start(MainAty.class, null);
        main.findViewById(R.id.menu_duihuan).performClick();
        AwardMainAty a = (AwardMainAty) next(main);
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.swipe_target)).getChildCount() == 3);
        return a;
    }

    void exchange(AwardMainAty a, String prize) {
        ((View) find(a.findViewById(R.id.swipe_target), prize).getParent()).performClick();
        waitUntil(() -> dialog(a, "exchange") != null);
        dialog(a, "exchange").findViewById(R.id.dialog_sure).performClick();
        waitUntil(() -> dialog(a, "toast") != null);
    }

    @Test
    public void exchangeAPrizeThenSeeItInTheRecords() {
        AwardMainAty a = open();
        assertEquals("45", ((TextView) a.findViewById(R.id.count_tv)).getText().toString());
        exchange(a, "英文笔记本");
        assertEquals(Arrays.asList("兑换成功", "确定"), texts(dialog(a, "toast")));
        // 45 stars less the notebook's 20 leaves 25.
        assertEquals(25, server.state.stars(1));
        // Nothing is tapped first, so next shows that the success itself starts AwardRecordAty.
        Activity records = next(a);
        assertEquals(AwardRecordAty.class, records.getClass());
        RecyclerView rv = records.findViewById(R.id.swipe_target);
        // Two rows: the new notebook exchange first, then a row whose texts include 兑换成功.
        waitUntil(() -> rv.getChildCount() == 2);
        assertTrue(texts(rv.getChildAt(0)).containsAll(Arrays.asList("英文笔记本", "20星", "礼物还在老师手里")));
        assertTrue(texts(rv.getChildAt(1)).contains("兑换成功"));
    }

    @Test
    public void tappingTheToastOpensTheRecordsOnce() {
        AwardMainAty a = open();
        exchange(a, "英文笔记本");
        dialog(a, "toast").findViewById(R.id.dialog_sure).performClick();
        // Two seconds of looper time let any delayed or repeated start come through before the
        // started activities are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AwardRecordAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A second start of the records screen would still be queued here, so null proves exactly
        // one start.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A prize above the student's stars is refused with the server's message, and nothing is taken. */
    @Test
    public void unaffordablePrizeIsRefused() {
        AwardMainAty a = open();
        exchange(a, "书包");
        assertEquals(Arrays.asList("星星不足，无法兑换", "确定"), texts(dialog(a, "toast")));
        // Still 45, so the refusal took no stars.
        assertEquals(45, server.state.stars(1));
    }
}
