/*
 * Opens the leaderboard screen from MainAty's drawer as student 1, selects each of its four tabs
 * in turn and records one string per tab: the tab title, the caption text or an empty string when
 * the caption is hidden, and the first row's texts joined by spaces. rows returns a page's list
 * only once the fragment tagged for that page has a laid-out row, and null until then, which is
 * what the wait polls.
 */
package com.drabetor.english.busiz.awards;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The four leaderboards from MainAty's drawer; student 1 is alone in class 11. */
public class StarRankAtyTest extends AppTestBase {

    @Test
    public void fourBoards() {
        loginAs("13800000001", "123456");
        MainAty main = start(MainAty.class, null);
        main.findViewById(R.id.menu_bangdan).performClick();
        StarRankAty a = (StarRankAty) next(main);
        TabLayout tabs = a.findViewById(R.id.tablayout);
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            // A final copy of i, since the lambda may only capture effectively final locals.
            final int page = i;
            waitUntil(() -> rows(a, page) != null);
            TextView caption = a.findViewById(R.id.text);
            seen.add(tabs.getTabAt(i).getText() + ":" + (caption.isShown() ? caption.getText() : "") + ":" + String.join(" ", texts(rows(a, i).getChildAt(0))));
        }
        assertEquals("摘星榜:用户本学期所获得星星数的排行:1 小明 1 65颗星", seen.get(0));
        assertEquals("拥星榜:用户当前所拥有星星数的排行:1 小明 1 45颗星", seen.get(1));
        // The monthly board's pattern accepts either 0 or 12 as the value.
        assertTrue(seen.get(2), seen.get(2).matches("单词月榜:榜单每月1日重新计算:1 小明 1 (0|12)能力值"));
        assertEquals("单词榜::1 小明 1 12能力值", seen.get(3));
    }

    /** The list of the page's fragment, once it holds a row. */
    static RecyclerView rows(StarRankAty a, int page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Skips fragments without a view and those whose tag does not end in a colon and this
            // page's index, for example ":2" for the third tab.
            if (f.getView() == null || !f.getTag().endsWith(":" + page)) continue;
            RecyclerView rv = f.getView().findViewById(R.id.swipe_target);
            if (rv != null && rv.getChildCount() > 0) return rv;
        }
        return null;
    }
}
