/*
 * Tests claiming medal tiers in MedalAty. open reaches it through MainAty's menu_chengjiu drawer
 * entry and waits until its list shows three rows. The first row's medal has tiers at 1, 5 and 10
 * tasks. With one task done, only the first tier's button shows, and claiming it adds 5 stars and
 * opens a dialog. The second test marks a tier as claimed through BusizTask.updateMedalFlag before
 * the screen opens.
 */
package com.drabetor.english.busiz.awards;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.meta.req.UpdateMedalFlagReq;
import com.drabetor.english.service.BusizTask;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Medals, from MainAty's drawer. Student 1 has one homework done and two words learned. */
public class MedalAtyTest extends AppTestBase {

    RecyclerView open() {
        loginAs("13800000001", "123456");
        MainAty main = start(MainAty.class, null);
        main.findViewById(R.id.menu_chengjiu).performClick();
        MedalAty a = (MedalAty) next(main);
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        waitUntil(() -> rv.getChildCount() == 3);
        return rv;
    }

    @Test
    public void claimAReachedTier() {
        RecyclerView rv = open();
        View row = rv.getChildAt(0);
        assertEquals(Arrays.asList("任务小超人", "完成1次任务", "领取", "完成5次任务", "完成10次任务"), texts(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.medal_click_1).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.medal_click_2).getVisibility());
        int stars = server.state.stars(1);
        row.findViewById(R.id.medal_click_1).performClick();
        waitUntil(() -> row.findViewById(R.id.medal_click_1).getVisibility() != View.VISIBLE);
        assertEquals(stars + 5, server.state.stars(1));
        // rv.getContext() is the MedalAty that holds the list, and the dialog is looked up in its
        // fragment manager.
        assertEquals(Arrays.asList("任务小超人勋章已达成", "奖励5颗星星", "我知道了"), texts(dialog((MedalAty) rv.getContext(), "")));
    }

    /** A tier claimed before shows its medal and no claim button; the next medal's reached tier still can be claimed. */
    @Test
    public void tierAlreadyClaimedHasNoButton() {
        loginAs("13800000001", "123456");
        UpdateMedalFlagReq req = new UpdateMedalFlagReq();
        req.id = 1;
        req.changeFlag = 1;
        req.firstFlag = 2;
        // Sent through the service before open, so the list that the screen loads already carries
        // the flag.
        await(BusizTask.updateMedalFlag(req));
        RecyclerView rv = open();
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.medal_click_1).getVisibility());
        // The flag leaves the second row's first claim button in place.
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.medal_click_1).getVisibility());
    }
}
