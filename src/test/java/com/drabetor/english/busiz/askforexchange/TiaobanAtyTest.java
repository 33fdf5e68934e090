/*
 * Tests TiaobanAty's change of class. pickClassB logs in, waits for the class list, checks the
 * current class and selects the first row; its selectIv turning visible marks the pick. One test
 * confirms and then cancels a change, checking server.state.classChanges at each step. The other
 * caps class 12 first, so the screen offers the wait list instead.
 */
package com.drabetor.english.busiz.askforexchange;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Changing class from the drawer's 换班 entry; a full class offers the wait list. */
public class TiaobanAtyTest extends AppTestBase {

    private TiaobanAty pickClassB() {
        loginAs("13800000001", "123456");
        TiaobanAty t = start(TiaobanAty.class, new Intent());
        RecyclerView list = t.classRecyclerView;
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("KET冲刺A班", t.curClass.getText().toString());
        list.getChildAt(0).performClick();
        waitUntil(() -> list.getChildAt(0).findViewById(R.id.selectIv).getVisibility() == View.VISIBLE);
        return t;
    }

    @Test
    public void changeClassThenCancel() {
        TiaobanAty t = pickClassB();
        t.next.performClick();
        assertEquals(View.VISIBLE, t.layout2.getVisibility());
        assertEquals("KET冲刺B班", t.layout2NextClass.getText().toString());
        t.layout2OK.performClick();
        waitUntil(() -> t.layout3.getVisibility() == View.VISIBLE);
        assertEquals("KET冲刺B班", t.layout3NextClass.getText().toString());
        assertEquals(1, server.state.classChanges.size());

        t.layout3Cancel.performClick();
        waitUntil(() -> t.layout1.getVisibility() == View.VISIBLE);
        assertTrue(server.state.classChanges.isEmpty());
    }

    @Test
    public void fullClassJoinsWaitList() {
        // Changed before pickClassB runs, so the class list that the screen fetches already
        // carries the cap of one student.
        server.state.classes.stream().filter(c -> c.id == 12).findFirst().get().maxStudentsCount = 1;
        TiaobanAty t = pickClassB();
        // With the picked class full, the next button's own text becomes the full message.
        assertEquals("当前班级已满", t.next.getText().toString());
        t.next.performClick();
        assertEquals("当前班级已满", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> dialog(t, "tiaoban") != null);
        View wait = dialog(t, "tiaoban");
        assertNotNull(find(wait, "已加入等待名单"));
        assertTrue(texts(wait).toString(), texts(wait).toString().contains("当前共有1人在等待"));
        // Joining the wait list is stored as a class change with waiting set, and the screen stays
        // on layout1.
        assertEquals(1, server.state.classChanges.size());
        assertTrue(server.state.classChanges.get(0).waiting);
        assertEquals(View.VISIBLE, t.layout1.getVisibility());
    }
}
