/*
 * Logs in as the student with no class, opens MainAty, waits until both a recommended course and a
 * front-page item have rendered in TaskFrag's hot tab, then taps the item and checks that the
 * detail screen shows its full text.
 */
package com.drabetor.english.busiz.home;

import android.app.Activity;
import android.view.View;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.course.RecommendFrontDetailAty;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A student without a class gets TaskFrag's hot tab: recommended courses and front-page items with their detail. */
public class TaskFragHotTest extends AppTestBase {

    @Test
    public void hotTabRecommendations() {
        loginAs("13800000003", "888888");
        SSession.getInstance().setIsFirst("false");
        MainAty main = start(MainAty.class, null);
        View root = main.getWindow().getDecorView();
        // The course and the front-page item are waited on together, since either can arrive
        // first.
        waitUntil(() -> find(root, "KET备考课程") != null && find(root, "新学期开班啦") != null);
        assertNotNull(find(root, "热门"));
        ((View) find(root, "新学期开班啦").getParent()).performClick();
        Activity detail = next(main);
        assertEquals(RecommendFrontDetailAty.class, detail.getClass());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("新学期课程安排：每周六上午KET冲刺A班，每周日下午KET冲刺B班。"));
    }
}
