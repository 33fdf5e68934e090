/*
 * Launches SplashAty with stored credentials and checks which screen it starts next: two accounts
 * route to different screens, and a wrong password lands on LoginMainAty with a toast.
 * launchWith() writes the flags and credentials before each launch, and the three launches run in
 * order.
 */
package com.drabetor.english.busiz.login;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.busiz.home.MainNoClassAty;
import com.drabetor.english.busiz.mine.CityInfoAty;
import com.leo.common.utils.SPUtils;
import com.mitanix.g3.framework.util.SysSharePres;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The launcher logs in with the stored phone and password and routes; a refused login goes to LoginMainAty. */
public class AutoLoginTest extends AppTestBase {

    private Class<?> launchWith(String phone, String pwd) {
        // Sets the KEY_PROTOCOL and autoLogin flags to true, then overwrites the stored phone and
        // password before each launch.
        SPUtils.setShareBoolean("KEY_PROTOCOL", true);
        SysSharePres.getInstance().putBoolean("autoLogin", true);
        SysSharePres.getInstance().putString("phone", phone);
        SysSharePres.getInstance().putString("passwd", pwd);
        // Returns the class of whatever screen the splash started.
        return next(start(SplashAty.class, null)).getClass();
    }

    @Test
    public void storedCredentialsLogInAndRoute() {
        assertEquals(MainNoClassAty.class, launchWith("13800000002", "abc123"));
        assertEquals(CityInfoAty.class, launchWith("13800000003", "888888"));
        // The same phone with a different password is refused.
        assertEquals(LoginMainAty.class, launchWith("13800000003", "111111"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
