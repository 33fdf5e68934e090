/*
 * Covers the settings screen in two tests. The first reads the version and video-mode rows,
 * switches the mode through the "auto" dialog and opens each entry screen. It then logs out and
 * shows that a home screen already running takes the logout intent and returns to login. The
 * second writes a 1 MiB cache file, checks that the size row shows it, and confirms that clearing
 * removes it. value reads a row's current value as its second text.
 */
package com.drabetor.english.busiz.mine;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainAty;
import com.drabetor.english.busiz.login.ChangePswAty;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.mitanix.g3.framework.util.SysSharePres;
import com.mitanix.g3.yuanyires.ProtocolAty;
import com.mitanix.g3.yuanyires.imagepicker.VideoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: its entries, the video mode, clearing the cache, and logging out. */
public class SettingsAtyTest extends AppTestBase {

    /**
     * Index 1 relies on each row showing its label first and its value second; a row with fewer
     * texts throws.
     */
    private static String value(android.view.View row) {
        return texts(row).get(1);
    }

    @Test
    public void entriesVideoModeAndLogout() {
        String token = loginAs("13800000001", "123456").token;
        // A home screen is built and kept alive here so that after logout it can receive the new
        // intent, as it would when sitting below the settings screen.
        ActivityController<MainAty> home = Robolectric.buildActivity(MainAty.class).setup();
        SettingsAty s = start(SettingsAty.class, new Intent());
        assertEquals("1.0", value(s.versionStv));
        assertEquals("下载播放", value(s.autoStv));

        s.autoStv.performClick();
        waitUntil(() -> dialog(s, "auto") != null);
        find(dialog(s, "auto"), "在线播放").performClick();
        // Choosing online play sets the allow type to ALLOW_NONE, and the row text changes to
        // match.
        assertEquals(VideoUtil.ALLOW_NONE, VideoUtil.getAllowType());
        assertEquals("在线播放", value(s.autoStv));

        s.changepswStv.performClick();
        assertEquals(ChangePswAty.class, next(s).getClass());
        s.findViewById(R.id.complaint).performClick();
        assertEquals(ComplaintAty.class, next(s).getClass());
        s.findViewById(R.id.quitLogin).performClick();
        assertEquals(DeleteAccountAty.class, next(s).getClass());
        s.policyStv.performClick();
        ProtocolAty policy = (ProtocolAty) next(s);
        assertEquals(server.url() + "static/privacypolicy.htm", shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        s.inviteStv.performClick(); // WeChat is not installed here: nothing opens
        // Idling runs any work posted by the invite tap, so it cannot fire during the logout steps
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        s.logoutStv.performClick();
        waitUntil(() -> dialog(s, "exit") != null);
        find(dialog(s, "exit"), "退出").performClick();
        // Logout reaches the home screen as an intent with action "logout"; the stored auto-login
        // flag is cleared at the same time.
        Intent logout = shadowOf(s).getNextStartedActivity();
        assertEquals(MainAty.class.getName(), logout.getComponent().getClassName());
        assertEquals("logout", logout.getAction());
        assertFalse(SysSharePres.getInstance().getBoolean("autoLogin", true));
        // The token is removed on the server asynchronously, hence the wait before asserting.
        waitUntil(() -> !server.state.tokens.containsKey(token));
        assertFalse(server.state.tokens.containsKey(token));
        // The home screen below takes the logout (a new intent) and goes back to the login screen.
        home.newIntent(logout);
        assertEquals(LoginMainAty.class, next(home.get()).getClass());
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void cacheCleared() throws Exception {
        loginAs("13800000001", "123456");
        File junk = new File(org.robolectric.RuntimeEnvironment.application.getCacheDir(), "junk.bin");
        // Writing 1024 * 1024 zero bytes makes the size row read 1.00M, formatted with two
        // decimals; after clearing it reads 0M.
        Files.write(junk.toPath(), new byte[1024 * 1024]);
        SettingsAty s = start(SettingsAty.class, new Intent());
        assertEquals("1.00M", value(s.clearStv));
        s.clearStv.performClick();
        // The confirm dialog is found as the latest dialog, and its positive button starts the
        // clearing.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the clearing and the row update posted to the main looper finish before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0M", value(s.clearStv));
        assertFalse(junk.exists());
    }
}
