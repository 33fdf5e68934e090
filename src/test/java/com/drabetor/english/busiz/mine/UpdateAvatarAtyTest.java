/*
 * Changes a logged-in student's avatar from the profile screen. The profile opens the avatar
 * screen for a result, and a picked image file is returned to that screen. The file is then
 * uploaded under the avatar image path, recorded on the server and copied into the session. Back
 * returns RESULT_OK, and passing that result to the profile leaves the session url at the new
 * value.
 */
package com.drabetor.english.busiz.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.SSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new avatar from the profile: picked, uploaded to the store, kept by the server and shown. */
public class UpdateAvatarAtyTest extends AppTestBase {

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        loginAs("13800000001", "123456");
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserInfoAty u = start(UserInfoAty.class, new Intent());
        u.findViewById(R.id.head_layout).performClick();
        // Peeking leaves the request in the queue for next(u) while keeping it so the result can
        // be delivered later.
        ShadowActivity.IntentForResult asked = shadowOf(u).peekNextStartedActivityForResult();
        UpdateAvatarAty avatar = (UpdateAvatarAty) next(u);

        avatar.findViewById(R.id.modify_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        File face = new File(avatar.getCacheDir(), "face.png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(face.toPath(), png);
        shadowOf(avatar).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));

        // The old url is kept so the wait can tell when the server has replaced it.
        String url = server.state.stuByName("13800000001").avatarUrl;
        // The != compares references, so any newly stored string object counts as a change. The
        // second condition waits until the session holds the same url as the server.
        waitUntil(() -> url != server.state.stuByName("13800000001").avatarUrl
                && server.state.stuByName("13800000001").avatarUrl.equals(SSession.getInstance().getStudent().avatarUrl));
        String now = server.state.stuByName("13800000001").avatarUrl;
        // The stored name is checked only by its prefix and its .JPEG ending.
        assertTrue(now, now.startsWith(server.url() + "oss/user/avatar/images/") && now.endsWith(".JPEG"));
        // The store key is the url without the server's oss/ prefix, and the stored bytes must
        // equal the picked bytes exactly.
        assertArrayEquals(png, server.state.oss.get(now.substring((server.url() + "oss/").length())));

        avatar.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(avatar).getResultCode());
        // The result intent is null; the check is that handling it leaves the session avatar at
        // the new url.
        shadowOf(u).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(now, SSession.getInstance().getStudent().avatarUrl);
    }
}
