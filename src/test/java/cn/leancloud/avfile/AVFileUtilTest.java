/*
 * Exercises AVFileUtil against the StubServer from AppTestBase. An upload must come back as a URL
 * under the OSS base whose stored bytes match the file. A query by object id must map the server's
 * upgrade record onto UpgradeInfo. Failures are checked through assertError, which depends on
 * await turning an error reply into an AssertionError.
 */
package cn.leancloud.avfile;

import com.drabetor.english.AppTestBase;
import com.mitanix.g3.Config;
import com.mitanix.g3.busiz.upgrade.UpgradeInfo;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LeanCloud-era file storage: an upload gives the stored file's URL, a query reads an upgrade record. */
public class AVFileUtilTest extends AppTestBase {

    @Test
    public void uploadGivesTheStoredFilesUrl() throws Exception {
        File f = File.createTempFile("note", ".txt");
        Files.write(f.toPath(), "hello".getBytes());
        String url = await(AVFileUtil.uploadFile("note.txt", f.getPath()));
        assertTrue(url, url.startsWith(server.url() + "oss/avfile/") && url.endsWith("/note.txt"));
        synchronized (server.state) {
            // The key in the server's oss map is the URL with the server base and "oss/" cut off;
            // for example, server.url() + "oss/avfile/x/note.txt" gives "avfile/x/note.txt".
            assertEquals("hello", new String(server.state.oss.get(url.substring((server.url() + "oss/").length()))));
        }
        // A missing file and a server that is down both end in an error.
        assertError(AVFileUtil.uploadFile("gone.txt", f.getPath() + ".gone"));
        // Binding port 0 takes a free port, and closing the socket straight away leaves nothing
        // listening there, so the next upload's connection is refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            Config.OSS_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/oss/";
        }
        assertError(AVFileUtil.uploadFile("note.txt", f.getPath()));
    }

    @Test
    public void queryReadsTheUpgradeRecord() {
        UpgradeInfo info = await(AVFileUtil.query("5f1e2d3c4b5a", "UpgradeInfo"));
        assertEquals("英语学堂 1.1", info.getTitle());
        assertEquals(2, info.getVersion());
        assertEquals("1.1", info.getVersionname());
        assertEquals(server.url() + "files/updata.apk", info.getDownloadurl());
        assertError(AVFileUtil.query("nosuchid", "UpgradeInfo"));
    }

    /**
     * Passes only when await throws AssertionError, which is how await reports an error reply; a
     * success falls through to "no error".
     */
    static void assertError(rx.Observable<?> call) {
        try {
            await(call);
        } catch (AssertionError e) {
            return;
        }
        throw new AssertionError("no error");
    }
}
