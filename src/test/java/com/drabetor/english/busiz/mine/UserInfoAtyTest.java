/*
 * Drives the profile screen through Robolectric against the test server, logging in with loginAs
 * and opening UserInfoAty with start. profile reads the five value rows in display order, and
 * choose opens a picker row, polls until the dialog with the given tag exists and taps an item in
 * it. The edit test changes the nickname through NickEditAty and changes the three pickers. It
 * then logs in again with the same account and expects a fresh activity to show the edited values
 * and the nickname row to refuse a second change with a toast.
 */
package com.drabetor.english.busiz.mine;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile (UserInfoAty): nickname, city, school and grade, each kept by the server. */
public class UserInfoAtyTest extends AppTestBase {

    /**
     * Order is nickname, phone, city, school, grade; the phone row shows the number masked, as in
     * 138****0001 for 13800000001.
     */
    static List<String> profile(UserInfoAty u) {
        return Arrays.asList(text(u, R.id.name_tv), text(u, R.id.phone_tv), text(u, R.id.city_tv), text(u, R.id.school_tv), text(u, R.id.grade_tv));
    }

    static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The dialog comes up after the click, not during it, so the wait for dialog(a, tag) has to
     * come before find looks for the item in it.
     */
    private static void choose(FragmentActivity a, int row, String tag, String item) {
        a.findViewById(row).performClick();
        waitUntil(() -> dialog(a, tag) != null);
        find(dialog(a, tag), item).performClick();
    }

    @Test
    public void editsAreKeptAfterNewLogin() {
        loginAs("13800000001", "123456");
        UserInfoAty u = start(UserInfoAty.class, new Intent());
        assertEquals(Arrays.asList("小明", "138****0001", "金华", "金华市环城小学", "五年级"), profile(u));

        u.findViewById(R.id.name_layout).performClick();
        // Peeking leaves the request in the queue; its intent is kept so the result can be routed
        // back to u afterwards.
        ShadowActivity.IntentForResult asked = shadowOf(u).peekNextStartedActivityForResult();
        NickEditAty nick = (NickEditAty) next(u);
        ((EditText) nick.findViewById(R.id.nick_et)).setText("明明");
        nick.findViewById(R.id.finish).performClick();
        waitUntil(nick::isFinishing);
        // Robolectric does not carry a finished activity's result back on its own, so it is handed
        // over here with NickEditAty's result code and no data; the new nickname therefore has to
        // reach the profile some other way than the result intent.
        shadowOf(u).receiveResult(asked.intent, shadowOf(nick).getResultCode(), null);

        // Each choice is waited for on its row before the next picker opens, since the row changes
        // only once the choice has been applied.
        choose(u, R.id.city_layout, "city", "兰溪");
        waitUntil(() -> "兰溪".equals(text(u, R.id.city_tv)));
        choose(u, R.id.school_layout, "school", "兰溪市实验小学");
        waitUntil(() -> "兰溪市实验小学".equals(text(u, R.id.school_tv)));
        choose(u, R.id.grade_layout, "grade", "初一");
        waitUntil(() -> "初一".equals(text(u, R.id.grade_tv)));
        assertEquals(Arrays.asList("明明", "138****0001", "兰溪", "兰溪市实验小学", "初一"), profile(u));

        // Same account, new activity: the expected values can only come from what the login and
        // the profile load return, not from the first activity's views.
        loginAs("13800000001", "123456");
        UserInfoAty again = start(UserInfoAty.class, new Intent());
        assertEquals(Arrays.asList("明明", "138****0001", "兰溪", "兰溪市实验小学", "初一"), profile(again));
        // The one nickname change allowed is used up.
        again.findViewById(R.id.name_layout).performClick();
        assertEquals("修改次数已用完，有问题联系老师哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentWithoutGradeOpens() {
        loginAs("13800000003", "888888");
        UserInfoAty u = start(UserInfoAty.class, new Intent());
        // An account with no grade still opens, with the grade row left empty.
        assertEquals("", text(u, R.id.grade_tv));
    }
}
