/*
 * Follows a new student from auto-login at the splash through the profile screens: city and school
 * list, grade, nickname and avatar. It ends on the home screen for students without a class.
 * Credentials and consent are written to preferences first, so the splash signs in without any
 * input. tap waits for a list entry by its text, taps it and returns the next screen. After the
 * avatar upload, the stored bytes are fetched back by url, and the server's student record is
 * checked for every field set along the way.
 */
package com.drabetor.english.busiz.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.busiz.home.MainNoClassAty;
import com.drabetor.english.busiz.login.SplashAty;
import com.leo.common.utils.SPUtils;
import com.mitanix.g3.framework.util.SysSharePres;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new student sets city, school, grade, nickname and avatar after login, then the router goes on. */
public class ProfileSetupTest extends AppTestBase {

    /**
     * The wait is needed because list entries load asynchronously; once the text appears, the tap
     * opens the next screen, which next returns.
     */
    private static Activity tap(Activity a, String text) {
        waitUntil(() -> find(a.getWindow().getDecorView(), text) != null);
        find(a.getWindow().getDecorView(), text).performClick();
        return next(a);
    }

    @Test
    public void profileCompletion() throws Exception {
        SPUtils.setShareBoolean("KEY_PROTOCOL", true);
        // With autoLogin set and the phone and password stored, the splash signs in on its own and
        // opens the city screen.
        SysSharePres.getInstance().putBoolean("autoLogin", true);
        SysSharePres.getInstance().putString("phone", "13800000003");
        SysSharePres.getInstance().putString("passwd", "888888");
        Activity city = next(start(SplashAty.class, null));
        assertEquals(CityInfoAty.class, city.getClass());
        // The school is chosen on the first screen; the screen this returns is the grade choice.
        Activity grade = tap(city, "金华市第四中学");
        Activity nick = tap(grade, "初一");
        ((EditText) nick.findViewById(R.id.nick_et)).setText("小刚");
        nick.findViewById(R.id.finish).performClick();
        Activity avatar = next(nick);
        assertEquals(UpdateAvatarAty.class, avatar.getClass());

        // Granting the storage and camera permissions lets the modify button open the picker
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        avatar.findViewById(R.id.modify_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Removes the plain queue entry for the picker so that next(avatar) later returns the home
        // screen.
        shadowOf(avatar).getNextStartedActivity();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File file = new File(avatar.getCacheDir(), "me.png");
        Files.write(file.toPath(), png);
        shadowOf(avatar).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        State.Stu me = server.state.stuByName("13800000003");
        // The url starts as the default avatar. Once it points under the avatar image path and no
        // longer ends with the default file, the upload has finished.
        waitUntil(() -> me.avatarUrl.contains("user/avatar/images/") && !me.avatarUrl.endsWith("default_avatar.png"));
        // Reads the uploaded object back over HTTP from its url and compares every byte with the
        // picked file.
        try (InputStream in = new URL(me.avatarUrl).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }

        avatar.findViewById(R.id.finish).performClick();
        assertEquals(MainNoClassAty.class, next(avatar).getClass());
        assertEquals("金华", me.citySet);
        assertEquals("金华市第四中学", me.schoolSet);
        assertEquals("2-1", me.gradeSet);
        assertEquals("小刚", me.nickname);
        assertTrue(me.avatarUrl.startsWith(server.url() + "oss/"));
    }
}
