/*
 * Hosts MineFrag in a bare activity for a student with a class and checks the counts it loads and
 * the screens its links start. A second case checks that the tab still builds when the student has
 * only three homework counts.
 */
package com.drabetor.english.busiz.home;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.circle.CircleMineFrag;
import com.drabetor.english.busiz.mine.ClassCircleAty;
import com.drabetor.english.busiz.mine.MineClassAty;
import com.drabetor.english.busiz.mine.SettingsAty;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older "mine" tab (MineFrag) with its counts and links, and ClassCircleAty. */
public class MineFragTest extends AppTestBase {

    @Test
    public void countsAndLinks() {
        loginAs("13800000001", "123456");
        MineFrag mine = new MineFrag();
        FragmentActivity a = NotClassFragTest.host(mine);
        mine.setUserVisibleHint(true); // as its pager does when the tab shows
        // The update count and the unread dot come from later replies, so the wait covers both
        // before the texts are read.
        waitUntil(() -> texts(mine.getView()).contains("1更新") && mine.getView().findViewById(R.id.unread_iv).getVisibility() == View.VISIBLE);
        List<String> shown = texts(mine.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("小明", "本学期星星数:65", "KET冲刺A班", "45", "1更新", "作业完成率：1/5", "1次", "x1", "x4")));
        // The term progress number varies, so only its form, a count out of 16, is checked.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("本学期进度：\\d+/16")));

        mine.getView().findViewById(R.id.setup_iv).performClick();
        // The fragment starts screens through its hosting activity, so next reads them from that
        // activity.
        assertEquals(SettingsAty.class, next(a).getClass());
        mine.getView().findViewById(R.id.mine_class_sb).performClick();
        assertEquals(MineClassAty.class, next(a).getClass());
        mine.getView().findViewById(R.id.my_circle_parent).performClick();
        ClassCircleAty circle = (ClassCircleAty) next(a);
        assertTrue(texts(circle.getWindow().getDecorView()).contains("KET冲刺A班"));
        assertTrue(circle.getSupportFragmentManager().findFragmentById(R.id.root) instanceof CircleMineFrag);
    }

    @Test
    public void shortHomeworkCountsStillOpen() {
        loginAs("13800000001", "123456");
        // Only three homework counts are set; the tab must still open and show the nickname.
        SSession.getInstance().getStudent().homeworks = Arrays.asList(2, 1, 3);
        MineFrag mine = new MineFrag();
        NotClassFragTest.host(mine);
        assertTrue(texts(mine.getView()).contains("小明"));
    }
}
