/*
 * feed logs in student 1, opens MainAty's third bottom tab and takes the CircleMineFrag child
 * whose "position" argument is 0, waiting for its two posts. view and row find a view by exact
 * text or a post by its author and fail with the feed's texts, confirm fills and confirms a dialog
 * of that page's child fragment manager, and liked checks the stub server's likes. The tests play
 * a classmate's video and open her works, like and unlike her post, and reply to a comment on
 * one's own post before deleting the reply.
 */
package com.drabetor.english.busiz.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.CircleFrag;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.homework.MineWorkAty;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circle feed (MainAty's third tab, grade page) and one student's works. A tall screen shows both posts. */
@Config(qualifiers = "h2000dp")
public class CircleFeedTest extends AppTestBase {
    MainAty main;
    /**
     * Set by feed; confirm looks up dialogs in its child fragment manager.
     */
    CircleMineFrag page;

    /** Student 1's circle tab, grade page, once both posts (student 1's 301, classmate 2's 302) are shown. */
    RecyclerView feed() {
        loginAs("13800000001", "123456");
        main = start(MainAty.class, null);
        ((ViewGroup) main.findViewById(R.id.bottombar)).getChildAt(2).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CircleFrag) for (Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof CircleMineFrag && c.getArguments().getInt("position") == 0) page = (CircleMineFrag) c;
        RecyclerView rv = page.getView().findViewById(R.id.swipe_target);
        waitUntil(() -> rv.getChildCount() == 2);
        return rv;
    }

    /** The view showing exactly this text inside the feed. */
    View view(RecyclerView rv, String text) {
        waitUntil(() -> find(rv, text) != null);
        View v = find(rv, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(rv));
        return v;
    }

    /** The feed row of the post by this author. */
    static View row(RecyclerView rv, String author) {
        for (int i = 0; i < rv.getChildCount(); i++)
            if (author.equals(texts(rv.getChildAt(i)).get(0))) return rv.getChildAt(i);
        throw new AssertionError("no post by " + author + " in " + texts(rv));
    }

    /** Fills and confirms the dialog the page shows under this tag. */
    void confirm(String tag, String text) {
        waitUntil(() -> page.getChildFragmentManager().findFragmentByTag(tag) != null);
        View d = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
        // A null text confirms without typing, as the delete dialog is used.
        if (text != null) ((EditText) d.findViewById(R.id.dialog_edit)).setText(text);
        d.findViewById(R.id.dialog_sure).performClick();
    }

    boolean liked(int task) {
        synchronized (server.state) { return server.state.likes.stream().anyMatch(l -> l.taskId == task && l.userId == 1); }
    }

    @Test
    public void feedPlaysClassmateVideoAndAvatarOpensWorks() {
        RecyclerView rv = feed();
        View post = row(rv, "小红");
        post.findViewById(R.id.container_parent).performClick();
        // The video screen is only read from the shadow's queue of started intents, not launched.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The path is the server's URL followed by the seeded clip's path.
        assertEquals(server.url() + "oss/seed/s2_unit2.mp4", play.getStringExtra("video_path"));

        post.findViewById(R.id.avatar_stv).performClick();
        Activity works = next(main);
        assertEquals(MineWorkAty.class, works.getClass());
        RecyclerView mine = works.findViewById(R.id.swipe_target);
        // The works list holds only 小红's one post.
        waitUntil(() -> mine.getChildCount() == 1);
        assertEquals(1, mine.getChildCount());
        assertEquals("小红", texts(mine.getChildAt(0)).get(0));
    }

    @Test
    public void likeThenUnlike() throws Exception {
        RecyclerView rv = feed();
        assertFalse(liked(302));
        row(rv, "小红").findViewById(R.id.like_iv).performClick();
        // Waits for the server's like and for the liker line of the row, found afresh on each
        // check.
        waitUntil(() -> liked(302) && rv.getChildCount() == 2 && row(rv, "小红").findViewById(R.id.like_all_ll).isShown());
        assertTrue(liked(302));
        // The liker line shows 小明's name padded by spaces.
        assertEquals("  小明 ", ((android.widget.TextView) row(rv, "小红").findViewById(R.id.like_all_ll)).getText().toString());

        // Thread.sleep passes real time; 1100 ms clears the one-second limit.
        Thread.sleep(1100); // the button takes one tap a second
        row(rv, "小红").findViewById(R.id.like_iv).performClick();
        waitUntil(() -> !liked(302) && rv.getChildCount() == 2 && !row(rv, "小红").findViewById(R.id.like_all_ll).isShown());
        assertFalse(liked(302));
        assertFalse(row(rv, "小红").findViewById(R.id.like_all_ll).isShown());
    }

    @Test
    public void replyToACommentThenDeleteIt() {
        RecyclerView rv = feed();
        // A classmate's comment on one's own post: a tap opens the reply dialog.
        view(rv, "小红: 好棒！").performClick();
        confirm("reply", "谢谢你");
        // The reply shows as the replier, 回复, the replied-to name and the text.
        View reply = view(rv, "小明回复小红: 谢谢你");
        stubserver.State.Comment c;
        synchronized (server.state) { c = server.state.comments.get(server.state.comments.size() - 1); }
        assertEquals("谢谢你", c.content);
        // The reply points at 小红's comment, id 1.
        assertEquals(1, c.originalCommentId);

        // One's own comment: a tap offers to delete it.
        reply.performClick();
        confirm("delcomment", null);
        // c is the server's own object, so its deleted flag is read directly along with the row's
        // removal.
        waitUntil(() -> c.deleted && find(rv, "小明回复小红: 谢谢你") == null);
        assertTrue(c.deleted);
        // The original comment stays.
        assertTrue(texts(rv).contains("小红: 好棒！"));
        assertFalse(texts(rv).contains("小明回复小红: 谢谢你"));
    }
}
