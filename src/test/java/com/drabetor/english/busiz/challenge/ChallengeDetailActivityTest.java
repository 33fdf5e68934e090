/*
 * Opens the detail of video challenge 402 with the item the service's challenge list returns,
 * checks the reward texts, supports the one entry and then joins by uploading a clip.
 * pickAndUpload, also used by MyChallengeActivityTest, answers the upload dialog's video picker
 * with a cache file whose metadata is registered with Robolectric's shadow retriever, then
 * confirms the dialog. entry reads the stored bytes back from the stub server by the part of the
 * entry's video URL after "/oss/".
 */
package com.drabetor.english.busiz.challenge;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.meta.resp.ChallengeTaskList;
import com.drabetor.english.service.BusizTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video challenge's detail, as a task card of ChallengeFrag opens it. */
public class ChallengeDetailActivityTest extends AppTestBase {

    /** Picks the clip in the upload dialog shown under "auto" (the picker answering with it) and uploads it. */
    static void pickAndUpload(Activity a, byte[] video) throws Exception {
        waitUntil(() -> dialog((FragmentActivity) a, "auto") != null);
        View d = dialog((FragmentActivity) a, "auto");
        d.findViewById(R.id.dialog_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("video/*", pick.intent.getType());
        // The picker intent may also sit in the plain started-activity queue; removing it there
        // keeps a later read of the next started activity from returning the picker.
        if (shadowOf(a).peekNextStartedActivity() == pick.intent) shadowOf(a).getNextStartedActivity();
        // The byte count in the name gives clips of different lengths different files.
        File clip = new File(a.getCacheDir(), "clip" + video.length + ".mp4");
        Files.write(clip.toPath(), video);
        // The shadow retriever reads nothing from the file, so a duration in milliseconds and a
        // frame size are registered for the path.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        d.findViewById(R.id.dialog_sure).performClick();
    }

    /** The stored bytes of student 1's entry in challenge 402. */
    byte[] entry() {
        synchronized (server.state) {
            State.Submit b = server.state.submits.stream().filter(x -> x.ctaskId == 402 && x.userId == 1).findFirst().orElse(null);
            // Takes the substring after "/oss/": the +5 skips those five characters, so
            // ".../oss/seed/s1_dub.mp4" gives "seed/s1_dub.mp4"; returns null when student 1 has
            // no entry.
            return b == null ? null : server.state.oss.get(b.videoUrl.substring(b.videoUrl.indexOf("/oss/") + 5));
        }
    }

    @Test
    public void rewardsSupportAndJoiningWithAVideo() throws Exception {
        loginAs("13800000001", "123456");
        ChallengeTaskList.ChallengeTaskItem item = null;
        // Keeps the last item with ctaskId 402; item stays null if the list has none.
        for (ChallengeTaskList.ChallengeTaskItem i : await(BusizTask.getChallengeTaskList()).getList()) if (i.cTask.ctaskId == 402) item = i;
        ChallengeDetailActivity a = start(ChallengeDetailActivity.class, new Intent().putExtra("challengeitem", item));
        RecyclerView entries = a.findViewById(R.id.challengeItem_recyclerview);
        waitUntil(() -> entries.getChildCount() == 1);
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("英语配音秀", "人气榜第1名", "20", "人气榜2-3名", "10", "人气榜4-5名", "5", "2")));

        View row = entries.getChildAt(0);
        assertEquals(Arrays.asList("小红", "1st", "1 人支持"), texts(row));
        row.findViewById(R.id.praise).performClick();
        waitUntil(() -> find(entries, "2 人支持") != null);
        // The tap added a second support to submit 501 on the server.
        synchronized (server.state) { assertEquals(2, server.state.supports.stream().filter(x -> x.submitId == 501).count()); }

        TextView join = a.findViewById(R.id.join);
        assertEquals("我要参加", join.getText().toString());
        join.performClick();
        byte[] video = "a short dubbing clip".getBytes(StandardCharsets.UTF_8);
        pickAndUpload(a, video);
        // A finished upload opens MyChallengeActivity.
        Activity mine = next(a);
        assertEquals(MyChallengeActivity.class, mine.getClass());
        assertArrayEquals(video, entry());
        assertEquals("我的作品", join.getText().toString());
    }
}
