/*
 * Exercises password login on the screen that the splash activity hands over to. loginScreen
 * presets two flags so that the splash skips its agreement dialog and the login screen skips its
 * permission dialog. type then fills both fields and taps login. The success test checks
 * navigation to the home screen and the stored credentials; the refusal test checks the toast for
 * a short phone number, an empty password and a wrong password.
 */
package com.drabetor.english.busiz.login;

import android.app.Activity;
import android.widget.EditText;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.leo.common.utils.SPUtils;
import com.mitanix.g3.framework.util.SysSharePres;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login from the login screen the launcher opens, and the refusals it checks. */
public class LoginMainAtyTest extends AppTestBase {

    private LoginMainAty loginScreen() {
        // Without these two flags a dialog would appear first, and next(...) would not return the
        // login screen.
        SPUtils.setShareBoolean("KEY_PROTOCOL", true);
        SysSharePres.getInstance().putBoolean(LoginMainAty.permissionDialog, true);
        return (LoginMainAty) next(start(SplashAty.class, null));
    }

    private static void type(Activity a, String phone, String pwd) {
        ((EditText) a.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) a.findViewById(R.id.pwd_et)).setText(pwd);
        a.findViewById(R.id.login).performClick();
    }

    @Test
    public void loginRoutesHomeAndSavesCredentials() {
        LoginMainAty login = loginScreen();
        // This phone and password must match an account the server holds; the refusal test reuses
        // the phone with a different password.
        type(login, "13800000001", "123456");
        Activity home = next(login);
        assertEquals(MainAty.class, home.getClass());
        assertTrue(login.isFinishing());
        assertTrue(SysSharePres.getInstance().getBoolean("autoLogin", false));
        // The phone and password are read from preferences only after onPause has been run by
        // hand.
        login.onPause();
        assertEquals("13800000001", SysSharePres.getInstance().getString("phone"));
        assertEquals("123456", SysSharePres.getInstance().getString("passwd"));
    }

    @Test
    public void refusals() {
        LoginMainAty login = loginScreen();
        // Seven digits fail the local phone check, so the toast appears at once and no wait is
        // needed.
        type(login, "1380000", "123456");
        assertEquals("请检查手机号码", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "654321");
        // A wrong password is only detected by the server reply, so this toast arrives later and
        // must be awaited, unlike the two local checks above.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Null means no screen was started, so the user remains on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
