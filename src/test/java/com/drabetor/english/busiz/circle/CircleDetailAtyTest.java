/*
 * Opens post 301 of student 1 directly by its taskId and waits for its two rows; the tall screen
 * keeps every row laid out. One test sends a top-level comment with an emoji and deletes it, the
 * other replies to a classmate's comment and deletes the post. last reads the stub server's newest
 * comment under its lock, confirm taps the sure button of a tagged dialog once it appears, and
 * grid finds the emoji grid inside the emotion panel's child fragments.
 */
package com.drabetor.english.busiz.circle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Post detail of one's own post, opened as the message centre's comment list opens it. A tall screen shows all rows. */
@Config(qualifiers = "h2000dp")
public class CircleDetailAtyTest extends AppTestBase {
    CircleDetailAty detail;
    RecyclerView rv;

    void open() {
        loginAs("13800000001", "123456");
        detail = start(CircleDetailAty.class, new Intent().putExtra("taskId", 301));
        rv = detail.findViewById(R.id.remark_all_rv);
        waitUntil(() -> rv.getChildCount() == 2);
    }

    State.Comment last() {
        // The final element of the server's list, read right after a send adds a comment.
        synchronized (server.state) { return server.state.comments.get(server.state.comments.size() - 1); }
    }

    void confirm(String tag) {
        waitUntil(() -> dialog(detail, tag) != null);
        dialog(detail, tag).findViewById(R.id.dialog_sure).performClick();
    }

    @Test
    public void commentWithEmojiThenDeleteIt() {
        open();
        assertTrue(texts(rv).toString(), texts(rv).containsAll(java.util.List.of("小明", "小红", "好棒！")));
        // "评论" writes a top-level comment; the emoji panel puts an emoji into it.
        find(rv, "评论").performClick();
        EditText edit = detail.findViewById(R.id.edit_text);
        edit.setText("谢谢");
        // The cursor at the end makes the emoji land after the two characters, which the
        // startsWith check relies on.
        edit.setSelection(2);
        detail.findViewById(R.id.emotion_button).performClick();
        waitUntil(() -> grid() != null && grid().getChildCount() > 0);
        grid().performItemClick(grid().getChildAt(0), 0, 0);
        String text = edit.getText().toString();
        // A length above 2 proves the emoji was inserted.
        assertTrue(text, text.startsWith("谢谢") && text.length() > 2);
        detail.findViewById(R.id.send_text_sb).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        State.Comment c = last();
        assertEquals(text, c.content);
        // 0 means the comment answers no other comment, unlike the reply in the other test.
        assertEquals(0, c.originalCommentId);
        assertTrue(texts(rv).contains(text));

        // One's own comment: its 删除 asks, then the server drops it.
        View row = rv.getChildAt(2);
        row.findViewById(R.id.delete_tv).performClick();
        confirm("delcomment");
        // c is the server's own object, so its deleted flag shows the removal directly.
        waitUntil(() -> c.deleted && rv.getAdapter().getItemCount() == 2);
        assertTrue(c.deleted);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    GridView grid() {
        for (Fragment f : detail.getSupportFragmentManager().getFragments())
            if (f instanceof com.drabetor.english.emotion.EmotionBottomFragment && f.getView() != null) {
                for (Fragment g : f.getChildFragmentManager().getFragments())
                    if (g.getView() != null) return g.getView().findViewById(io.github.rockerhieu.emojicon.R.id.Emoji_GridView);
            }
        return null;
    }

    @Test
    public void replyToAClassmateThenDeleteOwnPost() {
        open();
        // A tap on a classmate's comment makes the next comment a reply to it.
        rv.getChildAt(1).performClick();
        EditText edit = detail.findViewById(R.id.edit_text);
        assertEquals("回复小红:", edit.getHint().toString());
        edit.setText("收到");
        detail.findViewById(R.id.send_text_sb).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // The reply points at the tapped comment, id 1.
        assertEquals(1, last().originalCommentId);
        assertTrue(texts(rv).toString(), texts(rv).contains("回复小红: 收到"));

        // 删除 on one's own post hides it from the circle and closes the screen.
        find(rv, "删除").performClick();
        confirm("delcircle");
        waitUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        // Deleting hides the task on the server rather than removing it from the list.
        synchronized (server.state) { assertTrue(server.state.tasks.stream().filter(t -> t.id == 301).findFirst().get().hidden); }
        assertFalse(await(com.drabetor.english.service.BusizTask.circleTasks("", -1, -1, 20, 1)).list.stream().anyMatch(t -> t.id == 301));
    }
}
