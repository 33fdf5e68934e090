/*
 * Tests the image picker activity started with a title extra. In the first test, a three-byte file
 * in the cache directory is picked through the picker intent. Done then uploads it, and the
 * activity finishes with RESULT_OK and a result string of comma-terminated URLs, whose bytes are
 * looked up in the test server's object store. In the second test, done with nothing picked still
 * finishes OK, with an empty result.
 */
package com.mitanix.g3.yuanyires.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.drabetor.english.AppTestBase;
import com.mitanix.g3.yuanyires.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The LeanCloud-era image picker, started by its intent: pick a picture, then "完成" uploads it and returns the URLs. */
public class PhotoActivityTest extends AppTestBase {

    @Test
    public void pickThenDone() throws Exception {
        PhotoActivity aty = start(PhotoActivity.class, new Intent().putExtra("title", "上传图片"));
        File photo = new File(aty.getCacheDir(), "p1.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        RecyclerView grid = aty.findViewById(R.id.recycler);
        // Before any pick the grid has one item, whose image starts the picker.
        assertEquals(1, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.g3_grid_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(aty).getNextStartedActivityForResult();
        // The picker's answer is handed back by hand, with the file's URI as data; it adds one
        // item to the grid.
        shadowOf(aty).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, grid.getAdapter().getItemCount());

        aty.findViewById(R.id.g3_action_done).performClick();
        waitUntil(aty::isFinishing);
        assertTrue(aty.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        String result = shadowOf(aty).getResultIntent().getStringExtra("result");
        // Each URL is followed by a comma, so one upload gives server.url() +
        // oss/avfile/<name>/p1.jpg and a comma; the avfile/<name>/p1.jpg key layout is the one
        // AVFile builds.
        assertTrue(result, result.startsWith(server.url() + "oss/avfile/") && result.endsWith("/p1.jpg,"));
        // Stripping the server URL with its oss/ prefix and the trailing comma leaves the store
        // key, for example avfile/<name>/p1.jpg.
        String key = result.substring((server.url() + "oss/").length(), result.length() - 1);
        // Read under the server.state lock, so it does not interleave with other code
        // synchronizing on that object.
        synchronized (server.state) { assertArrayEquals(new byte[]{1, 2, 3}, server.state.oss.get(key)); }
    }

    @Test
    public void doneWithNothingPicked() {
        PhotoActivity aty = start(PhotoActivity.class, new Intent().putExtra("title", "上传图片"));
        aty.findViewById(R.id.g3_action_done).performClick();
        waitUntil(aty::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        // An empty pick gives an empty string, not null.
        assertEquals("", shadowOf(aty).getResultIntent().getStringExtra("result"));
    }
}
