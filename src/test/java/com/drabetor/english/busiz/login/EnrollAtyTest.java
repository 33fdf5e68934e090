/*
 * Drives a logged-in student through the enrolment screen in three stages within one test. First
 * the poster list fills with four children. Next the enrol form dialog is submitted, and the test
 * checks that the student's nickname and gender are updated on the server. Finally the
 * introduction screen loads two further posters and saves them into the external DCIM folder. Each
 * stage uses waitUntil before asserting, because image loading and the server round trip finish
 * after the triggering call returns.
 */
package com.drabetor.english.busiz.login;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** The enrolment introduction (login.EnrollAty): posters, the enrol dialog, and IntroduceAty's posters. */
public class EnrollAtyTest extends AppTestBase {

    @Test
    public void postersEnrolDialogAndIntroduction() {
        loginAs("13800000003", "888888");
        // Setting the "enrolled" extra to false opens the screen in the not-yet-enrolled state,
        // where the enrol button and its dialog can be reached.
        EnrollAty enroll = start(EnrollAty.class, new Intent().putExtra("enrolled", false));
        ViewGroup pics = enroll.findViewById(R.id.pics_layout);
        waitUntil(() -> pics.getChildCount() == 4);
        assertEquals(View.GONE, enroll.findViewById(R.id.wait).getVisibility());

        enroll.findViewById(R.id.ruxue).performClick();
        waitUntil(() -> dialog(enroll, "enroll") != null);
        View form = dialog(enroll, "enroll");
        ((EditText) form.findViewById(R.id.enroll_name)).setText("小刚");
        form.findViewById(R.id.enroll_male).performClick();
        form.findViewById(R.id.enroll_submit).performClick();
        // After submitting, the wait view turning visible and the bottom bar hiding are how the
        // screen shows that the enrolment was accepted.
        waitUntil(() -> enroll.findViewById(R.id.wait).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, enroll.findViewById(R.id.bottom_1).getVisibility());
        assertEquals("小刚", server.state.stuByName("13800000003").nickname);
        assertEquals(1, server.state.stuByName("13800000003").gender);

        // The enrolment posters after the first four: two of them, saved to the gallery folder and shown.
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // The folder is created up front so that its entry count after loading reflects only the
        // saved posters; the check for exactly 2 fails if any file was already there.
        dcim.mkdirs();
        enroll.findViewById(R.id.baoming).performClick();
        IntroduceAty intro = (IntroduceAty) next(enroll);
        SubsamplingScaleImageView p1 = intro.findViewById(R.id.enroll_1), p2 = intro.findViewById(R.id.enroll_2);
        waitUntil(() -> p1.hasImage() && p2.hasImage());
        assertEquals(2, dcim.list().length);
        // Only the first two poster slots are filled, so slots three and four stay hidden.
        assertEquals(View.GONE, intro.findViewById(R.id.enroll_3).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.enroll_4).getVisibility());
    }
}
