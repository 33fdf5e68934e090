/*
 * Sets version code 2 and a description on the test server's upgrade record, then runs
 * UpgradeHelper.checkUpdate from a plain activity and expects an AlertDialog showing that
 * description. Pressing the dialog's positive button closes it and gives the listener states 128
 * then 512. It also leaves DownLoadHelper holding the server's files/updata.apk URL under
 * UpgradeHelper's file id.
 */
package com.mitanix.g3.busiz.upgrade;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.mitanix.g3.busiz.download.DownLoadHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The framework's upgrade check against the stand-in server: a newer version offers the dialog. */
public class UpgradeHelperTest extends AppTestBase {

    @Test
    public void newerVersionOffersDownload() {
        // The server record is set before checkUpdate, which reads it.
        server.state.upgrade.versionCode = 2;
        server.state.upgrade.upgradeDes = "新增单词挑战";
        AppCompatActivity host = start(AppCompatActivity.class, null);
        List<Integer> states = new ArrayList<>();
        // The listener is registered before checkUpdate so no state is missed.
        UpgradeHelper.getInstance().setOnUpgradeListener((state, info) -> states.add(state));

        UpgradeHelper.getInstance().checkUpdate(host);
        // The check answers asynchronously, so the dialog is polled for.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新增单词挑战", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals(List.of(128, 512), states);
        assertEquals(server.url() + "files/updata.apk",
                DownLoadHelper.getInstance().getUrl(UpgradeHelper.getInstance().getFileId()));
    }
}
