/*
 * Builds a bare activity holding a banner pager fed with the server's banners, clicks the first
 * banner into the contest screen, and answers the screen's video picker with a generated file. The
 * upload is then traced end to end: the toast and the ranking row, the bytes stored under a video
 * key on the server, the record's URL, and the record list under my uploads.
 */
package com.drabetor.english.busiz.home;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.adapter.ImagePagerHomeAdapter;
import com.drabetor.english.service.BusizTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity banner (ImagePagerHomeAdapter) > ActworkActivity: pick a video, upload it, ranking and my uploads. */
public class ActworkActivityTest extends AppTestBase {

    @Test
    public void bannerToContestUploadAndRecords() throws Exception {
        loginAs("13800000001", "123456");
        // A plain FragmentActivity hosts the adapter so a banner can be clicked without the full
        // home screen.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(home);
        home.setContentView(pager);
        ImagePagerHomeAdapter banners = new ImagePagerHomeAdapter(home);
        banners.setData(await(BusizTask.getBanners()).list);
        pager.setAdapter(banners);
        // Pager children appear only after layout, so the click waits for the first page view.
        waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        ActworkActivity act = (ActworkActivity) next(home);
        waitUntil(() -> "我是英语小主播".equals(((TextView) act.findViewById(R.id.desc)).getText().toString()));
        RecyclerView rank = act.findViewById(R.id.recyclerView);
        assertEquals(0, rank.getChildCount());

        // The system picker answers with a 15 s video file.
        act.findViewById(R.id.upload).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        File video = new File(act.getCacheDir(), "intro.mp4");
        // 200,000 bytes of the value 7 give known content to compare with what the server stores.
        byte[] bytes = new byte[200_000];
        Arrays.fill(bytes, (byte) 7);
        Files.write(video.toPath(), bytes);
        // The shadow retriever returns these values only for this path, so the URI sent back must
        // point to the same file; the 15000 ms duration is what the ranking shows as 15秒.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        // The result is delivered to the pending picker request, which starts the upload.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        waitUntil(() -> rank.getChildCount() == 1);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1  小明", "15秒"), texts(rank));
        // The stored object's key is found by its prefix, since the rest of the key is not known
        // to the test.
        String key = server.state.oss.keySet().stream().filter(k -> k.startsWith("student/activity/videos/")).findFirst().get();
        assertArrayEquals(bytes, server.state.oss.get(key));
        assertTrue(server.state.actRecords.get(0).actUrl.endsWith("/oss/" + key));

        act.findViewById(R.id.upload_history).performClick();
        MyActworkRecordActivity mine = (MyActworkRecordActivity) next(act);
        RecyclerView records = mine.findViewById(R.id.recyclerView);
        waitUntil(() -> records.getChildCount() == 1);
        assertTrue(texts(records).toString(), texts(records).get(0).endsWith("15秒") && texts(records).get(1).equals("审核中"));
    }
}
