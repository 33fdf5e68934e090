/*
 * Opens the message centre from the home screen's menu and checks its two tabs. The notice tab
 * lists two notices; tapping one shows its full text in a dialog and records it as read on the
 * server. The comment tab, reached by moving the view pager to page 1, lists one comment whose tap
 * opens the post it belongs to. list finds each tab's list by fragment class, because both tabs
 * look up the same view id.
 */
package com.drabetor.english.busiz.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.circle.CircleDetailAty;
import com.drabetor.english.busiz.home.MainAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Message centre from MainAty's drawer: notices, then comments on one's posts opening the post. */
public class MessageMainAtyTest extends AppTestBase {

    /**
     * Returns the list of the first fragment of the given class whose view has been created,
     * skipping one whose view is not built yet; with no match the test fails, naming the class.
     */
    static RecyclerView list(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (cls.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.swipe_target);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void noticesThenCommentsOpenThePost() {
        loginAs("13800000001", "123456");
        MainAty main = start(MainAty.class, null);
        main.findViewById(R.id.menu_message).performClick();
        Activity msgs = next(main);
        assertEquals(MessageMainAty.class, msgs.getClass());

        // Notices of the class and of the school, newest first; a tap shows the whole text.
        RecyclerView notices = list(msgs, NoticeFrag.class);
        waitUntil(() -> notices.getChildCount() == 2);
        // Row order is part of the check: the two notices must appear in exactly this sequence.
        assertEquals("本周六上课通知", texts(notices.getChildAt(0)).get(0));
        assertEquals("暑期班报名开始", texts(notices.getChildAt(1)).get(0));
        // The previous latest dialog, possibly null, is kept so the wait below can tell a newly
        // shown dialog from one that already existed.
        Dialog before = ShadowDialog.getLatestDialog();
        notices.getChildAt(0).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).toString(), texts(d.getWindow().getDecorView()).contains("本周六照常上课，请带好课本。"));
        // noticeRead is read while holding server.state's lock, since it is updated by the
        // server's handling of the tap.
        synchronized (server.state) { assertTrue(server.state.noticeRead.contains("1:1")); }
        d.dismiss();

        // A classmate's comment on one's own post opens that post.
        msgs.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        RecyclerView comments = list(msgs, CommentFrag.class);
        waitUntil(() -> comments.getChildCount() == 1);
        // All texts of the row are compared as one list string: sender, comment and relative time.
        assertEquals("[小红, 好棒！, 4天前]", texts(comments.getChildAt(0)).toString());
        comments.getChildAt(0).performClick();
        Activity post = next(msgs);
        assertEquals(CircleDetailAty.class, post.getClass());
        // The opened post is identified by its taskId extra; 0 is only the default returned when
        // the extra is missing.
        assertEquals(301, post.getIntent().getIntExtra("taskId", 0));
    }
}
