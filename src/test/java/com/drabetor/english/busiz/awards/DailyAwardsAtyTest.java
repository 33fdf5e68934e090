/*
 * Tests the daily task page. open logs in, starts MainAty and taps the second bottom bar item. It
 * then finds ChallengeHomeFrag, selects its second tab and keeps the view of the DailyAwardsAty
 * child fragment in page. The fields main, home and page are set by open and read by the tests,
 * and text reads a TextView of page by id. Both tests claim the login task's 5 points, then check
 * which chests can be opened at that count.
 */
package com.drabetor.english.busiz.awards;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.ChallengeHomeFrag;
import com.drabetor.english.busiz.home.MainAty;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The daily small tasks, second page of MainAty's second tab. */
public class DailyAwardsAtyTest extends AppTestBase {
    MainAty main;
    Fragment home;
    View page;

    void open() {
        loginAs("13800000001", "123456");
        main = start(MainAty.class, null);
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(1).performClick();
        for (Fragment h : main.getSupportFragmentManager().getFragments())
            if (h instanceof ChallengeHomeFrag) {
                home = h;
                ((TabLayout) h.getView().findViewById(R.id.tablayout)).getTabAt(1).select();
                // DailyAwardsAty is a fragment here and is found among the home fragment's
                // children after the tab switch; page stays null if it has not been added yet.
                for (Fragment c : h.getChildFragmentManager().getFragments()) if (c instanceof DailyAwardsAty) page = c.getView();
            }
        // login_get gets its text once the page's data has arrived, so its first text marks the
        // end of the load.
        waitUntil(() -> text(R.id.login_get).length() > 0);
    }

    String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Claims the login task's points (5), which reach the first chest, and opens it. */
    @Test
    public void claimPointsThenOpenTheFirstChest() throws Exception {
        open();
        int stars = server.state.stars(1);
        assertEquals(Arrays.asList("领取", "单词挑战  0/3"), Arrays.asList(text(R.id.login_get), text(R.id.word_challenge_text)));
        assertTrue(page.findViewById(R.id.login_get).isClickable());
        // No word challenges are done yet (0/3), so that task's claim button does not take taps.
        assertFalse(page.findViewById(R.id.word_challenge_get).isClickable());
        page.findViewById(R.id.login_get).performClick();
        waitUntil(() -> text(R.id.active_count).equals("5"));
        assertEquals("已领", text(R.id.login_get));
        assertEquals(View.VISIBLE, page.findViewById(R.id.box1_get).getVisibility());

        Thread.sleep(1000); // the page drops a second claim within a second of the first
        page.findViewById(R.id.box1_get).performClick();
        DialogFragment[] reward = new DialogFragment[1];
        // The reward dialog is added to the home fragment's child manager, not MainAty's, so it is
        // looked for there under the tag used here.
        waitUntil(() -> (reward[0] = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("")) != null);
        assertEquals(Arrays.asList("恭喜你", "宝箱奖励领取成功"), texts(reward[0].getDialog().getWindow().getDecorView()));
        waitUntil(() -> page.findViewById(R.id.box1_get).getVisibility() != View.VISIBLE);
        // Opening the first chest adds one star.
        assertEquals(stars + 1, server.state.stars(1));
    }

    /** With 5 points the chests at 10 and 15 stay shut. */
    @Test
    public void chestNotYetReachedStaysShut() {
        open();
        page.findViewById(R.id.login_get).performClick();
        waitUntil(() -> text(R.id.active_count).equals("5"));
        // box2 and box3, with their claim views, are not clickable, and the claim views stay
        // INVISIBLE while the points are below the 10 and 15 marks.
        for (int id : new int[]{R.id.box2, R.id.box2_get, R.id.box3, R.id.box3_get}) assertFalse(page.findViewById(id).isClickable());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.box2_get).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.box3_get).getVisibility());
    }
}
