/*
 * Changes the password from the settings screen and checks three outcomes in order: mismatched new
 * passwords give a toast, a wrong old password gives a register dialog, and the right one
 * succeeds, after which logging in with the new password works. submit() fills the three fields
 * and taps submit.
 */
package com.drabetor.english.busiz.login;

import android.support.v4.app.FragmentActivity;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.mine.SettingsAty;
import com.mitanix.g3.yuanyires.CommonEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Change password from the settings screen; mismatched and wrong old passwords are refused. */
public class ChangePswAtyTest extends AppTestBase {

    private static void submit(FragmentActivity a, String old, String pw, String confirm) {
        ((CommonEditText) a.findViewById(R.id.old_passwd_til)).setCenterString(old);
        ((CommonEditText) a.findViewById(R.id.new_passwd_til)).setCenterString(pw);
        ((CommonEditText) a.findViewById(R.id.new_passwd_confirm_til)).setCenterString(confirm);
        // All three fields are set before the tap, so each outcome depends on the values passed
        // in.
        a.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void changePassword() {
        loginAs("13800000001", "123456");
        SettingsAty settings = start(SettingsAty.class, null);
        settings.findViewById(R.id.changepsw_stv).performClick();
        FragmentActivity change = (FragmentActivity) next(settings);
        assertEquals(ChangePswAty.class, change.getClass());

        // abcd12 and abcd13 differ, so the mismatch toast is expected.
        submit(change, "123456", "abcd12", "abcd13");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        // The new passwords match but 000000 is not the current password.
        submit(change, "000000", "abcd12", "abcd12");
        waitUntil(() -> dialog(change, "register") != null);
        assertTrue(texts(dialog(change, "register")).contains("原密码错误"));
        // Closes the error dialog before trying again.
        dialog(change, "register").findViewById(R.id.dialog_sure).performClick();

        // A fresh screen, so no text from the failed tries is carried over.
        ChangePswAty again = start(ChangePswAty.class, null);
        submit(again, "123456", "abcd12", "abcd12");
        waitUntil(() -> dialog(again, "register") != null);
        assertTrue(texts(dialog(again, "register")).contains("密码修改成功! 请重新登录"));
        // Logging in with the new password returns the same student, which shows the change
        // reached the server.
        assertEquals("小明", loginAs("13800000001", "abcd12").nickname);
    }
}
