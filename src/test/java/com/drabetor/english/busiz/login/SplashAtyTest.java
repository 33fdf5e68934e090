/*
 * Checks the consent gate at the first start. With no stored flag, the splash shows a dialog
 * tagged "show". Confirming it stores the flag, runs the SDK set-up (seen through the app image
 * dir becoming non-null) and opens login. A second start in the same test finds the stored flag
 * and goes straight to login.
 */
package com.drabetor.english.busiz.login;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.SApplication;
import com.leo.common.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The privacy-consent gate at the first start, and a second start without it. */
public class SplashAtyTest extends AppTestBase {

    @Test
    public void firstStartAsksConsentThenOpensLogin() {
        // Both preconditions confirm a clean first start, so the later non-null checks show that
        // the dialog's confirm button caused them.
        assertFalse(SPUtils.getShareBoolean("KEY_PROTOCOL"));
        assertNull(SApplication.getAppImageDir());
        SplashAty splash = start(SplashAty.class, null);
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("show");
        assertNotNull(consent);

        consent.getDialog().findViewById(R.id.dialog_sure).performClick();

        assertTrue(SPUtils.getShareBoolean("KEY_PROTOCOL"));
        assertNotNull("initSDK ran", SApplication.getAppImageDir());
        Activity next = next(splash);
        assertEquals(LoginMainAty.class, next.getClass());

        // A second start goes on without the dialog.
        SplashAty again = start(SplashAty.class, null);
        // The tag lookup returns null because the stored flag skips the dialog.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("show"));
        assertEquals(LoginMainAty.class, next(again).getClass());
    }
}
