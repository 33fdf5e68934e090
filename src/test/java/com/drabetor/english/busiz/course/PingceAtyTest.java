/*
 * Opens the test-state screen for a fetched course as a student who has not signed up, fills the
 * sign-up form it leads to, and reopens the test-state screen to see the signed-up panel. The
 * enrollment is checked through the toast and through the JSON body the server recorded.
 */
package com.drabetor.english.busiz.course;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.ClassSubjectInfo;
import com.drabetor.english.service.BusizTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A course's test state (PingceAty) and the sign-up form it opens (course.EnrollAty). */
public class PingceAtyTest extends AppTestBase {

    /**
     * Picks an item from the picker dialog tagged school, which the city, school and grade rows
     * all open. The click is retried inside the wait until the dialog shows, and the test then
     * waits for the dialog to close so the next row can open it again.
     */
    private void pick(EnrollAty e, int row, String item) {
        waitUntil(() -> {
            if (dialog(e, "school") == null) e.findViewById(row).performClick();
            return dialog(e, "school") != null;
        });
        find(dialog(e, "school"), item).performClick();
        waitUntil(() -> dialog(e, "school") == null);
    }

    @Test
    public void bookTestThenSignedUp() {
        loginAs("13800000002", "abc123");
        // The first course of the type-1 list for this city is passed whole as the courseInfo
        // extra.
        ClassSubjectInfo ket = await(BusizTask.getStudentLessonPage("金华")).type1List.get(0);
        Intent intent = new Intent().putExtra("courseInfo", ket);
        PingceAty pingce = start(PingceAty.class, intent);
        // Waiting for layout2 to leave view marks the loaded state, in which layout1 holds the
        // submit button.
        waitUntil(() -> pingce.findViewById(R.id.layout2).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, pingce.findViewById(R.id.layout1).getVisibility());
        pingce.findViewById(R.id.submit).performClick();
        EnrollAty e = (EnrollAty) next(pingce);

        // Submitting the empty form is refused with a toast.
        e.findViewById(R.id.submit).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.name)).setText("小红");
        ((EditText) e.findViewById(R.id.phone)).setText("13800000002");
        e.findViewById(R.id.female).performClick();
        pick(e, R.id.city_layout, "兰溪");
        pick(e, R.id.school_layout, "兰溪市实验小学");
        pick(e, R.id.grade_layout, "初一");
        assertEquals("兰溪市实验小学", texts(e.findViewById(R.id.school)).get(0));
        e.findViewById(R.id.submit).performClick();
        waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.enrollments.size());
        String sent = server.state.enrollments.get(0).toString();
        // Choosing the female button is sent as gender -1, and the picked city and grade go into
        // location and grade.
        assertTrue(sent, sent.contains("\"location\":\"兰溪\"") && sent.contains("\"gender\":-1") && sent.contains("\"grade\":\"初一\""));

        // Signed up: the test state now shows the done panel, without a button.
        PingceAty again = start(PingceAty.class, intent);
        waitUntil(() -> again.findViewById(R.id.layout3).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.layout1).getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.submit).getVisibility());
    }
}
