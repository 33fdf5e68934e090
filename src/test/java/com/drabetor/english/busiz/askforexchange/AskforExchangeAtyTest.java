/*
 * Drives the leave flow (QingjiaAty) and the swap flow (TiaokeAty), both started from
 * AskforExchangeAty, against the StubServer. Each screen has three panels: layout1 takes input,
 * layout2 confirms and layout3 shows the request once it is made. Each test logs in through open,
 * taps one entry and follows the activity it starts. It checks the screen and the absents or swaps
 * list in server.state, and ends by cancelling, so the record is removed again.
 */
package com.drabetor.english.busiz.askforexchange;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Leave and lesson swap, from the drawer's 请假/调课 entry (AskforExchangeAty). */
public class AskforExchangeAtyTest extends AppTestBase {

    /** Opens AskforExchangeAty as the drawer does and taps an entry once its info has arrived. */
    private <T> T open(int entry) {
        loginAs("13800000001", "123456");
        AskforExchangeAty ask = start(AskforExchangeAty.class, new Intent());
        TextView times = ask.tiaokeTimes;
        int[] steps = {0};
        // Because of the &&, the counter only moves once tiaokeTimes has text, and then needs
        // eleven more checks, each one running the looper, so the other entry's reply can also
        // land before the tap.
        waitUntil(() -> times.length() > 0 && ++steps[0] > 10); // both entries' info has arrived
        ask.findViewById(entry).performClick();
        // The cast is unchecked, so the caller's variable type must match the activity that the
        // entry starts, or a ClassCastException is thrown at the assignment.
        @SuppressWarnings("unchecked") T next = (T) next(ask);
        return next;
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void leaveWithReasonThenCancel() {
        QingjiaAty q = open(R.id.qingjia);
        // Waits until the screen has settled on the reason panel, with the confirm panel hidden,
        // before any input is given.
        waitUntil(() -> !shown(q.layout2) && shown(q.layout1));
        assertTrue(q.lessonIndexTv.getText().toString().startsWith("当前课程:第"));

        // No reason: refused on the screen.
        q.next.performClick();
        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(q.layout1));
        // Longer than allowed: the field stops at 100 and says so.
        EditText reason = q.qingjiaEdittext;
        // A 120-char array of NULs, with each NUL replaced, gives 120 copies of one character, 20
        // over the limit, so the cut shows.
        reason.setText(new String(new char[120]).replace('\0', '病'));
        assertEquals(100, reason.length());
        assertEquals("100/100", q.edittextCount.getText().toString());
        assertEquals("输入文字达到上限了", ShadowToast.getTextOfLatestToast());

        reason.setText("发烧了，请假一次");
        q.next.performClick();
        assertTrue(shown(q.layout2));
        assertEquals("发烧了，请假一次", q.layout2Remark.getText().toString());
        q.layout2OK.performClick();
        waitUntil(() -> shown(q.layout3));
        assertEquals(1, server.state.absents.size());
        assertEquals("发烧了，请假一次", server.state.absents.get(0).remark);
        assertEquals("KET冲刺A班", q.layout3NextClass.getText().toString());

        // A pending leave is cancelled and the reason panel comes back.
        q.layout3Cancel.performClick();
        waitUntil(() -> shown(q.layout1));
        assertTrue(server.state.absents.isEmpty());
    }

    @Test
    public void swapLessonThenCancel() {
        TiaokeAty t = open(R.id.tiaoke);
        RecyclerView list = t.classRecyclerView;
        // The class list fills from a server reply; tapping next before any row exists would not
        // test the empty-pick refusal against a loaded list.
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("3", t.tiaokeTimes.getText().toString());

        t.next.performClick();
        assertEquals("请选择一个班级", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.selectIv).getVisibility() == View.VISIBLE);
        t.next.performClick();
        assertTrue(shown(t.layout2));
        assertTrue(t.layout2NextClass.getText().toString(), t.layout2NextClass.getText().toString().startsWith("KET冲刺B班"));
        t.layout2OK.performClick();
        waitUntil(() -> shown(t.layout3));
        assertEquals(1, server.state.swaps.size());
        // The first row is class 12, the one whose name starts with KET冲刺B班, as asserted above.
        assertEquals(12, server.state.swaps.get(0).toClassId);

        // Cancelling asks first (ConfirmExitDialog), then the swap is gone and the pick comes back.
        t.layout3Cancel.performClick();
        // The confirmation is a dialog fragment under the tag followspeak; dialog returns null
        // until it is showing.
        waitUntil(() -> dialog(t, "followspeak") != null);
        View confirm = dialog(t, "followspeak");
        assertTrue(texts(confirm).contains("确定取消调课？"));
        find(confirm, "确定").performClick();
        waitUntil(() -> shown(t.layout1));
        assertTrue(server.state.swaps.isEmpty());
        // The remaining count returns to 3 after the cancel, read once the screen's refresh has
        // landed.
        waitUntil(() -> "3".equals(t.tiaokeTimes.getText().toString()));
    }
}
