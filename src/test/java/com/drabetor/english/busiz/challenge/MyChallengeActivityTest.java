/*
 * Each test first submits an entry for challenge 402 as student 1 through the service, then sets
 * the state and remark of every one of student 1's server entries before opening the screen, so
 * the screen shows that state: 0 under review, 1 passed, 2 refused with the remark. The upload
 * test reuses ChallengeDetailActivityTest.pickAndUpload and then reads the new clip back by its
 * URL.
 */
package com.drabetor.english.busiz.challenge;

import android.content.Intent;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.service.BusizTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Student 1's entry in the video challenge 402, as ChallengeDetailActivity opens it. */
public class MyChallengeActivityTest extends AppTestBase {

    MyChallengeActivity open(int state) {
        loginAs("13800000001", "123456");
        await(BusizTask.submitChallengeItem(402, server.url() + "oss/seed/s1_dub.mp4", 1, 0, 0));
        synchronized (server.state) {
            server.state.submits.stream().filter(x -> x.userId == 1).forEach(x -> { x.state = state; x.remark = "声音太小"; });
        }
        MyChallengeActivity a = start(MyChallengeActivity.class, new Intent().putExtra("cTaskId", 402));
        // The retry button's text appears once the entry has loaded.
        waitUntil(() -> text(a, R.id.retry).length() > 0);
        return a;
    }

    static String text(MyChallengeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void underReviewThenUploadAgain() throws Exception {
        MyChallengeActivity a = open(0);
        assertEquals("作品审核中，请耐心等待...", text(a, R.id.status));
        assertEquals("重新上传", text(a, R.id.retry));
        a.findViewById(R.id.retry).performClick();
        byte[] video = "a louder dubbing clip".getBytes(StandardCharsets.UTF_8);
        ChallengeDetailActivityTest.pickAndUpload(a, video);
        // The stored video URL leaves the seeded one once the new upload is submitted.
        waitUntil(() -> !server.url().concat("oss/seed/s1_dub.mp4").equals(videoUrl()));
        synchronized (server.state) {
            // The bytes are read under the URL's part after "/oss/".
            assertArrayEquals(video, server.state.oss.get(videoUrl().substring(videoUrl().indexOf("/oss/") + 5)));
        }
    }

    String videoUrl() {
        // get throws when student 1 has no entry.
        synchronized (server.state) { return server.state.submits.stream().filter(x -> x.userId == 1).findFirst().get().videoUrl; }
    }

    /** A refused entry tells why; a passed one is shared to WeChat Moments, which is not installed here. */
    @Test
    public void refusedShowsTheReasonAndPassedIsShared() {
        MyChallengeActivity refused = open(2);
        assertEquals("审核未通过，理由：声音太小.请重新上传", text(refused, R.id.status));
        // A second open submits again and marks every entry of student 1 passed, so the second
        // screen shows the passed state.
        MyChallengeActivity passed = open(1);
        assertEquals("分享朋友圈，获得更多赞", text(passed, R.id.retry));
        assertEquals("0 人支持", text(passed, R.id.count));
        passed.findViewById(R.id.retry).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
