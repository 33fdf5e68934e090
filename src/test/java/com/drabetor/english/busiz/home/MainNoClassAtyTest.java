/*
 * Starts the splash screen with saved auto-login values for a student who has a class but no
 * service, and checks that it lands on MainNoClassAty. Switching account then opens the login
 * screen and drops the token on the server.
 */
package com.drabetor.english.busiz.home;

import android.app.Activity;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.drabetor.english.busiz.login.SplashAty;
import com.leo.common.utils.SPUtils;
import com.mitanix.g3.framework.retrofit.RequestHeader;
import com.mitanix.g3.framework.util.SysSharePres;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A student with a class but no service lands on MainNoClassAty; switching account logs out for good. */
public class MainNoClassAtyTest extends AppTestBase {

    @Test
    public void switchAccount() {
        // The protocol flag and the saved phone and password let the splash screen log in by
        // itself, without the agreement or login screens.
        SPUtils.setShareBoolean("KEY_PROTOCOL", true);
        SysSharePres.getInstance().putBoolean("autoLogin", true);
        SysSharePres.getInstance().putString("phone", "13800000002");
        SysSharePres.getInstance().putString("passwd", "abc123");
        Activity noClass = next(start(SplashAty.class, null));
        assertEquals(MainNoClassAty.class, noClass.getClass());
        String token = RequestHeader.getInstance().getToken();

        noClass.findViewById(R.id.switch_account).performClick();
        assertEquals(LoginMainAty.class, next(noClass).getClass());
        waitUntil(() -> !server.state.tokens.containsKey(token));
        assertFalse(server.state.tokens.containsKey(token));
        // A second splash launch now goes to login, which shows the saved auto-login was cleared.
        assertEquals(LoginMainAty.class, next(start(SplashAty.class, null)).getClass());
    }
}
