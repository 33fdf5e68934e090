/*
 * Starts each media viewer directly with the extras the app passes and checks what it shows or
 * writes. In the video test ShadowDownloadManager records requests: the first start streams the
 * url and enqueues one download, whose id DictUtil.queryName returns for that url. Once the test
 * marks that request successful, a second start plays the downloaded file and enqueues nothing
 * new. The preview test checks that the toast's path leads to a non-empty file, and the pictures
 * test checks that the index label follows the pager.
 */
package com.drabetor.english.busiz.homework;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.VideoView;

import com.drabetor.english.AppTestBase;
import com.drabetor.english.R;
import com.drabetor.english.activity.PictureShowActivity;
import com.mitanix.g3.yuanyires.PicPreviewAty;
import com.mitanix.g3.yuanyires.database.DictUtil;
import com.mitanix.g3.yuanyires.imagepicker.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media viewers, started by the intents the conversation and the header build. */
public class MediaViewerTest extends AppTestBase {

    /** A video streams at first and is downloaded on the side; once downloaded, it plays from the copy. */
    @Test
    public void videoPlaysFromItsDownloadedCopy() {
        Context app = RuntimeEnvironment.getApplication();
        String url = server.url() + "oss/seed/s1_unit1.mp4";
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueuing and removing one request uses up the shadow's id 0, so the activity's request
        // gets a non-zero id as it would on a device.
        manager.remove(manager.enqueue(new DownloadManager.Request(Uri.parse(url)))); // the shadow counts from 0, the system from 1
        ShadowDownloadManager downloads = shadowOf(manager);
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("video_path", url);
        VideoPlayActivity first = start(VideoPlayActivity.class, intent);
        assertEquals(url, shadowOf(first.<VideoView>findViewById(R.id.video_view)).getVideoPath());
        // The removed request no longer counts, so the one left is the activity's download.
        assertEquals(1, downloads.getRequestCount());
        // queryName gives the download id kept for this url as a string, which must be the request
        // just enqueued.
        DownloadManager.Request request = downloads.getRequest(Long.parseLong(DictUtil.queryName(url)));
        assertEquals(url, shadowOf(request).getUri().toString());
        // The copy is saved under the url's file name with a leading dot.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/.s1_unit1.mp4"));

        // Marking the request successful makes the next start treat the copy as ready.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        VideoPlayActivity again = start(VideoPlayActivity.class, intent);
        assertEquals(shadowOf(request).getDestination().toString(),
                shadowOf(again.<VideoView>findViewById(R.id.video_view)).getVideoPath());
        // Still one request, so playing from the copy started no second download.
        assertEquals(1, downloads.getRequestCount());
    }

    /** A picture preview saves the picture into the app's pictures. */
    @Test
    public void previewSavesThePicture() {
        Context app = RuntimeEnvironment.getApplication();
        PicPreviewAty preview = start(PicPreviewAty.class, new Intent(app, PicPreviewAty.class)
                .putExtra("title", "预览").putExtra("url", server.url() + "oss/seed/unit1.png"));
        preview.findViewById(R.id.save_iv).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片保存在"));
        // substring(5) drops the five-character prefix 图片保存在, leaving the saved file's path.
        assertTrue(new File(toast.substring(5)).length() > 0);
    }

    /** The materials' pictures page from the one tapped. */
    @Test
    public void picturesPageFromTheTappedOne() {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList(server.url() + "oss/seed/a.png",
                server.url() + "oss/seed/b.png", server.url() + "oss/seed/c.png"));
        PictureShowActivity show = start(PictureShowActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PictureShowActivity.class).putStringArrayListExtra("picList", pics).putExtra("index", 1));
        TextView index = show.findViewById(R.id.index_tv);
        assertEquals("2/3", index.getText().toString());
        show.<ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        // Tapping the shown page closes the viewer.
        show.<ViewPager>findViewById(R.id.viewpager).getChildAt(0).performClick();
        assertTrue(show.isFinishing());
    }
}
