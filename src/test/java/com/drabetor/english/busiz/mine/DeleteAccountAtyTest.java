/*
 * Deletes the logged-in account on its delete screen using the password and an SMS code, after
 * first showing that a wrong code leaves everything in place. On success the screen moves to login
 * and the server no longer holds the student. The stored auto-login flag and phone are also
 * cleared, and logging in with the old credentials gets the unregistered-phone toast.
 */
package com.drabetor.english.busiz.mine;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.mitanix.g3.framework.util.SysSharePres;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Deleting the account with the password and an SMS code; a wrong code is refused. */
public class DeleteAccountAtyTest extends AppTestBase {

    /**
     * Fills only the code field and taps delete; the password is entered once beforehand and stays
     * in place.
     */
    private static void type(DeleteAccountAty d, String code) {
        ((EditText) d.findViewById(R.id.etAuthCode)).setText(code);
        d.findViewById(R.id.tvDelete).performClick();
    }

    @Test
    public void wrongCodeRefusedThenAccountDeleted() {
        loginAs("13800000001", "123456");
        // This is the flag the login tests set before reaching the login screen, which this test
        // ends on.
        SysSharePres.getInstance().putBoolean(LoginMainAty.permissionDialog, true);
        DeleteAccountAty d = start(DeleteAccountAty.class, new Intent());
        ((EditText) d.findViewById(R.id.etPwd)).setText("123456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // a phone is up longer than the 2 s tap guard
        d.findViewById(R.id.tvAuthCode).performClick();
        waitUntil(() -> server.state.lastSms.get("13800000001") != null);
        // The code is read from the server's per-phone record, as a user would read it from the
        // SMS.
        String code = server.state.lastSms.get("13800000001");

        // Uses "111111" when the real code is "000000", otherwise "000000", so this attempt is
        // always wrong.
        type(d, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.state.stuByName("13800000001"));
        assertFalse(d.isFinishing());

        type(d, code);
        LoginMainAty login = (LoginMainAty) next(d);
        assertNull(server.state.stuByName("13800000001"));
        // The getter's default is true, so reading false here means a value was actually written,
        // not that the key is missing.
        assertFalse(SysSharePres.getInstance().getBoolean("autoLogin", true));
        assertEquals("", SysSharePres.getInstance().getString("phone"));
        // The old credentials no longer sign in.
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // The refusal for an unknown phone comes from the server reply, so the toast is awaited.
        waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
    }
}
