/*
 * Checks that an empty complaint is refused with a toast and no launched activity, and that a
 * filled one becomes a mail intent wrapped in the system chooser. The recipient, subject and body
 * are read back from the inner intent. The subject and the first body lines are built from the
 * logged-in student's name and phone.
 */
package com.drabetor.english.busiz.mine;

import android.content.Intent;
import android.widget.EditText;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A complaint goes out as a filled-in mail through the system chooser; an empty one is refused. */
public class ComplaintAtyTest extends AppTestBase {

    @Test
    public void complaintMailAndEmptyRefused() {
        loginAs("13800000001", "123456");
        ComplaintAty c = start(ComplaintAty.class, new Intent());
        c.findViewById(R.id.complaint_bt).performClick();
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());

        ((EditText) c.findViewById(R.id.complaint_tx)).setText("作业批改太慢");
        c.findViewById(R.id.complaint_bt).performClick();
        // This is the only queued activity, because the empty attempt launched none.
        Intent chooser = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail as its EXTRA_INTENT, so the mail fields are read from that
        // inner intent and not from the chooser.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The uri is a bare mailto: with no address, so recipients come only from EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("来自《小明》的投诉举报", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is checked only at its start and end, so lines in between can change without
        // breaking the test.
        assertTrue(body, body.startsWith("用户名：小明\n手机号：13800000001\n") && body.endsWith("投诉内容：作业批改太慢"));
    }
}
