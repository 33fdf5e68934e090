/*
 * Walks both SMS flows, registration and password recovery, through the three step screens.
 * smsScreen starts at the splash and taps the chosen entry. It accepts the agreement only on the
 * register path, then enters a phone, requests a code and checks that the server recorded one.
 * passwords enters a code and two passwords on the following screens and taps the final button.
 * The tests read the real code from server.state.lastSms, or derive a different one, so the
 * server's answer decides whether an account is created or a password replaced.
 */
package com.drabetor.english.busiz.login;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.mine.CityInfoAty;
import com.leo.common.utils.SPUtils;
import com.mitanix.g3.framework.util.SysSharePres;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration by SMS and forgotten password (RegisterStepAty > RegisterStep2Aty > RegisterStep3Aty). */
public class RegisterStepAtyTest extends AppTestBase {

    /** From the login screen: the entry, the agreement, the phone; returns the SMS code screen. */
    private Activity smsScreen(int entry, String phone) {
        SPUtils.setShareBoolean("KEY_PROTOCOL", true);
        SysSharePres.getInstance().putBoolean(LoginMainAty.permissionDialog, true);
        LoginMainAty login = (LoginMainAty) next(start(SplashAty.class, null));
        login.findViewById(entry).performClick();
        FragmentActivity step1 = (FragmentActivity) next(login);
        // Only the register entry shows the user agreement dialog; the else branch asserts that
        // the forgotten-password entry does not.
        if (entry == R.id.register) {
            dialog(step1, "userAgreement").findViewById(R.id.dialog_sure).performClick();
        } else {
            assertNull(dialog(step1, "userAgreement"));
        }
        ((TextView) step1.findViewById(R.id.phone_et)).setText(phone);
        // The code button must be enabled once a phone is set, which catches a typed number being
        // rejected before the tap.
        assertTrue(step1.findViewById(R.id.get_smscode).isEnabled());
        step1.findViewById(R.id.get_smscode).performClick();
        Activity step2 = next(step1);
        // The server keeps the last code per phone, so a non-null value shows the request reached
        // it.
        assertNotNull(server.state.lastSms.get(phone));
        return step2;
    }

    /** Enters the code and both passwords; returns the last screen, after its button is tapped. */
    private static Activity passwords(Activity step2, String code, String pwd1, String pwd2) {
        ((TextView) step2.findViewById(R.id.sms_input)).setText(code);
        // The tap opens the password screen before any server check of the code, which is why the
        // wrong-code test still gets a step3 and sees the refusal there.
        step2.findViewById(R.id.ok).performClick();
        Activity step3 = next(step2);
        ((TextView) step3.findViewById(R.id.pwd_et1)).setText(pwd1);
        ((TextView) step3.findViewById(R.id.pwd_et2)).setText(pwd2);
        assertTrue(step3.findViewById(R.id.next).isEnabled());
        step3.findViewById(R.id.next).performClick();
        return step3;
    }

    @Test
    public void registerThenLogin() {
        String phone = "13900000009";
        // A new phone registers and lands on the city screen; logging in afterwards with the new
        // password proves the account exists.
        Activity step3 = passwords(smsScreen(R.id.register, phone), server.state.lastSms.get(phone), "pass99", "pass99");
        assertEquals(CityInfoAty.class, next(step3).getClass());
        assertEquals(phone, loginAs(phone, "pass99").username);
    }

    @Test
    public void findPassword() {
        String phone = "13800000002";
        FragmentActivity step3 = (FragmentActivity) passwords(smsScreen(R.id.forget_pwd, phone),
                server.state.lastSms.get(phone), "newpw1", "newpw1");
        waitUntil(() -> dialog(step3, "register") != null);
        assertTrue(texts(dialog(step3, "register")).contains("找回密码成功! 请重新登录"));
        dialog(step3, "register").findViewById(R.id.dialog_sure).performClick();
        assertTrue(step3.isFinishing());
        // The recovered account keeps its existing profile, so the nickname is the one the server
        // already held.
        assertEquals("小红", loginAs(phone, "newpw1").nickname);
        // loginAs fails with an AssertionError carrying the refusal text. If it returns normally
        // instead, the IllegalStateException, which the catch does not handle, fails the test
        // because the old password was accepted.
        try {
            loginAs(phone, "abc123");
            throw new IllegalStateException("old password still works");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("密码错误"));
        }
    }

    @Test
    public void wrongCodeAndMismatchedPasswordsAreRefused() {
        String phone = "13900000008";
        Activity step2 = smsScreen(R.id.register, phone);
        // Picks a code certain to differ from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        String wrong = server.state.lastSms.get(phone).equals("000000") ? "111111" : "000000";
        Activity step3 = passwords(step2, wrong, "pass99", "pass99");
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No next screen was started after the refused code, and the following line shows no
        // account was made.
        assertNull(shadowOf(step3).getNextStartedActivity());
        assertNull(server.state.stuByName(phone));

        // A second request issues a fresh code, and the two passwords differ in their last
        // character. The screen refuses the mismatch locally with a toast, so no wait is needed
        // and the account still does not exist.
        Activity again = passwords(smsScreen(R.id.register, phone), server.state.lastSms.get(phone), "pass99", "pass98");
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertNull(server.state.stuByName(phone));
    }
}
