/*
 * Tests the upgrade flow: server.state.upgrade sets the offered version, type and apk url, and the
 * update dialog shows on LoginMainAty (reached through SplashAty) or on MainAty. Confirming
 * downloads updata.apk into the app's external files dir, which the @Before step makes writable.
 * In the forced case the installed package and the archive carry the same Signature, and an
 * install intent follows. The optional case registers no archive info and gets the failure toast
 * instead. A refused connection ends the progress on both screens, and a same or older version
 * shows no dialog.
 */
package com.drabetor.english.busiz.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.SSession;
import com.drabetor.english.busiz.login.LoginMainAty;
import com.drabetor.english.busiz.login.SplashAty;
import com.leo.common.utils.SPUtils;
import com.mitanix.g3.framework.util.SysSharePres;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** app/getUpgradeInfo offers a newer version (forced or not), the apk is downloaded and handed to the installer. */
public class UpgradeTest extends AppTestBase {

    private LoginMainAty loginScreen() {
        // Pre-sets the protocol and permission-dialog flags so the splash leads straight to the
        // login screen with no prompt in the way.
        SPUtils.setShareBoolean("KEY_PROTOCOL", true);
        SysSharePres.getInstance().putBoolean(LoginMainAty.permissionDialog, true);
        return (LoginMainAty) next(start(SplashAty.class, null));
    }

    private static DialogFragment update(FragmentActivity a) {
        // The dialog shows only after the upgrade check returns, so its fragment is looked up
        // after the wait.
        waitUntil(() -> dialog(a, "") != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
    }

    @Before
    public void storageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage and the write permission let the download write the apk file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void forcedUpgradeHandsSignedApkToInstaller() {
        server.state.upgrade.version = "1.1";
        // upgradeType 1 gives a forced offer: the dialog cannot be cancelled and has no later
        // button.
        server.state.upgrade.upgradeType = 1;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Signature ours = new Signature("0123456789abcdef");
        // The installed package's signatures, against which the downloaded archive is compared.
        shadowOf(pm).getInternalMutablePackageInfo("com.drabetor.english").signatures = new Signature[]{ours};
        PackageInfo signed = new PackageInfo();
        signed.packageName = "com.drabetor.english";
        signed.signatures = new Signature[]{ours};
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "updata.apk");
        // The path must be the same file the download writes, or the archive would have no
        // registered info.
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), signed); // what the system reads from a signed apk

        LoginMainAty login = loginScreen();
        DialogFragment d = update(login);
        assertFalse(d.isCancelable());
        assertFalse(texts(dialog(login, "")).contains("以后再说"));
        assertTrue(texts(dialog(login, "")).contains("修复已知问题"));
        dialog(login, "").findViewById(R.id.dialog_sure).performClick();
        Intent[] install = new Intent[1];
        // The one-cell array lets the lambda keep the intent it saw, since getNextStartedActivity
        // consumes it.
        waitUntil(() -> (install[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The apk goes out as a FileProvider content uri, not a file path.
        assertEquals("content://com.drabetor.english.fileProvider/apk/updata.apk", install[0].getData().toString());
        assertEquals(22, apk.length());
        assertTrue(login.isFinishing());
    }

    @Test
    public void optionalUpgradeRefusesUnsignedApk() {
        // upgradeType is left as seeded, which here gives an optional, cancelable offer.
        server.state.upgrade.version = "1.0.1";
        loginAs("13800000001", "123456");
        SSession.getInstance().setIsFirst("false");
        MainAty main = start(MainAty.class, null);
        assertTrue(update(main).isCancelable());
        assertTrue(texts(dialog(main, "")).contains("以后再说"));
        dialog(main, "").findViewById(R.id.dialog_sure).performClick();
        waitUntil(main::isFinishing);
        assertEquals(22, new File(main.getExternalFilesDir(null), "updata.apk").length());
        // The file was fully written, yet no archive info was registered for it, so the screen
        // shows the failure toast and starts no installer.
        waitUntil(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** A download that fails (here the connection is refused) ends the progress with the failure toast, on both screens. */
    @Test
    public void failedDownloadEndsTheProgress() throws Exception {
        server.state.upgrade.version = "1.1";
        // Binds a free port and closes it when the try ends, so the url points at a port with no
        // listener and the download's connection is refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            server.state.upgrade.apk = "http://localhost:" + closed.getLocalPort() + "/updata.apk";
        }
        LoginMainAty login = loginScreen();
        update(login);
        dialog(login, "").findViewById(R.id.dialog_sure).performClick();
        waitUntil(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isFinishing());
        // The progress dialog must be gone once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clears the login screen's toast so the second wait cannot pass on it.
        ShadowToast.reset();
        loginAs("13800000001", "123456");
        SSession.getInstance().setIsFirst("false");
        MainAty main = start(MainAty.class, null);
        update(main);
        dialog(main, "").findViewById(R.id.dialog_sure).performClick();
        waitUntil(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sameOrOlderVersionShowsNoDialog() {
        // With the seeded version and then with "0.9", the check finds nothing newer and no dialog
        // is added.
        assertNull(dialog(loginScreen(), ""));
        server.state.upgrade.version = "0.9";
        assertNull(dialog(loginScreen(), ""));
    }
}
