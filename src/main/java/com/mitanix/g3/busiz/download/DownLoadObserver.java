/*
 * Turns change notifications from the downloads provider into a percentage for each download.
 * Callers register a listener under a DownloadManager id. On each change, onChange queries every
 * registered id and passes its percent to that id's listener.
 */
package com.mitanix.g3.busiz.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.mitanix.g3.G3Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the downloads provider and tells each registered listener its download's percent done.
 * Listeners run on the main thread.
 */
public class DownLoadObserver extends ContentObserver {
    private final Map<Long, ProgressListener> listeners = new HashMap<>();

    public DownLoadObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    public void register(long id, ProgressListener listener) {
        listeners.put(id, listener);
    }

    public void unregister(long id) {
        listeners.remove(id);
    }

    public void unregister() {
        listeners.clear();
    }

    @Override
    public void onChange(boolean selfChange) {
        DownloadManager dm = (DownloadManager) G3Application.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Looping over a copy lets a listener register or unregister during its callback without
        // breaking the loop.
        for (Map.Entry<Long, ProgressListener> e : new HashMap<>(listeners).entrySet()) {
            Cursor c = dm.query(new DownloadManager.Query().setFilterById(e.getKey()));
            if (c == null) continue;
            if (c.moveToFirst()) {
                long done = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // A successful download reports 100 whatever its byte counts. Otherwise, for
                // example, 3 of 12 MB gives 25, and a total of 0 or less gives 0.
                int progress = status == DownloadManager.STATUS_SUCCESSFUL ? 100
                        : total > 0 ? (int) (done * 100 / total) : 0;
                e.getValue().onProgress(progress);
            }
            // The cursor for each id is closed, including one that found no row.
            c.close();
        }
    }
}
