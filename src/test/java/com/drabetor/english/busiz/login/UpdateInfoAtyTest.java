/*
 * Fills in the older profile screen field by field, checks what reaches the server, then picks a
 * grade on the grade screen. The first tap on next with nothing set must be refused for the
 * missing avatar. The avatar comes from a simulated picker result, gender and grade from the
 * "single" choice dialog through pick, and the name is typed. The server must then hold the
 * nickname, gender, grade and an uploaded avatar url.
 */
package com.drabetor.english.busiz.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.mine.GradeInfoAty;
import com.mitanix.g3.yuanyires.CommonEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older profile set-up: UpdateInfoAty (avatar, gender, grade, name) and GradeInfoAty. */
public class UpdateInfoAtyTest extends AppTestBase {

    /**
     * Opens the choice dialog for a row, taps the item with the given text and waits until the
     * dialog is gone, so the next call starts with no dialog showing.
     */
    private static void pick(UpdateInfoAty u, int row, String item) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per main-loop turn
        u.findViewById(row).performClick();
        waitUntil(() -> dialog(u, "single") != null);
        find(dialog(u, "single"), item).performClick();
        // Waiting for the dismissal matters because the next pick looks the dialog up by the same
        // tag and could otherwise find this one.
        waitUntil(() -> dialog(u, "single") == null);
    }

    @Test
    public void profileThenGrade() throws Exception {
        loginAs("13800000003", "888888");
        UpdateInfoAty u = start(UpdateInfoAty.class, new Intent());
        u.findViewById(R.id.next_btn).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());

        u.findViewById(R.id.avatar_stv).performClick();
        // The picker was started for a result; keeping this entry lets receiveResult send the
        // answer back to the matching request.
        ShadowActivity.IntentForResult picker = shadowOf(u).getNextStartedActivityForResult();
        // Also removing the plain started-activity entry stops the later peekNextStartedActivity
        // from seeing the picker instead of the home screen.
        shadowOf(u).getNextStartedActivity(); // the picker itself
        assertEquals(188, picker.requestCode);
        File face = new File(u.getCacheDir(), "me.jpg");
        // The file only needs to exist with some content for the result intent's uri to point at.
        Files.write(face.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2});
        shadowOf(u).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
        pick(u, R.id.gender_til, "女");
        pick(u, R.id.grade_til, "小学3年级");
        ((CommonEditText) u.findViewById(R.id.name_til)).getEditText().setText("王小丽");
        u.findViewById(R.id.next_btn).performClick();
        waitUntil(() -> shadowOf(u).peekNextStartedActivity() != null);
        assertEquals(MainAty.class.getName(), shadowOf(u).getNextStartedActivity().getComponent().getClassName());
        stubserver.State.Stu s = server.state.stuByName("13800000003");
        assertEquals("王小丽", s.nickname);
        // The gender chosen through the dialog is stored on the server as -1.
        assertEquals(-1, s.gender);
        assertEquals("小学3年级", s.grade);
        assertTrue(s.avatarUrl, s.avatarUrl.startsWith(server.url() + "oss/user/avatar/images/"));

        GradeInfoAty g = start(GradeInfoAty.class, new Intent());
        // Tapping next before choosing gives the toast right away, so no wait is needed; once a
        // grade is chosen, the move on to the home screen is awaited.
        g.findViewById(R.id.next).performClick();
        assertEquals("请选择一个年级", ShadowToast.getTextOfLatestToast());
        g.findViewById(R.id.chuyi).performClick();
        g.findViewById(R.id.next).performClick();
        waitUntil(() -> shadowOf(g).peekNextStartedActivity() != null);
        assertEquals(MainAty.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        // The same student object s is read again after the grade screen; the value here is the
        // stored grade set, which is separate from the grade string checked above.
        assertEquals("2-1", s.gradeSet);
    }
}
