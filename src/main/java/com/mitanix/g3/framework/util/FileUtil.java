package com.mitanix.g3.framework.util;

import android.content.Context;

import com.mitanix.g3.G3Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * The framework's folders, made by G3Init under the app's external files dir (internal files dir
 * when no external storage is mounted), plus cache, asset and MIME helpers.
 */
public class FileUtil {
    private static final String ROOT = root() + "/g3/";
    public static final String DOWN_PATH = ROOT + "download/";
    public static final String NEWFUN_DOWN_PATH = ROOT + "newfun/";
    public static final String LOG_ROOT = ROOT + "log/";
    public static final String CLIENT_ROOT = ROOT + "client/";
    public static final String ICON_CACHE_ROOT = ROOT + "icon/";

    private static String root() {
        Context ctx = G3Application.getContext();
        File dir = ctx.getExternalFilesDir(null);
        return (dir != null ? dir : ctx.getFilesDir()).getAbsolutePath();
    }

    /** Folders cleared by deleteCache: the app caches (Glide's included) and the icon cache. */
    private static File[] cacheDirs() {
        Context ctx = G3Application.getContext();
        return new File[]{ctx.getCacheDir(), ctx.getExternalCacheDir(), new File(ICON_CACHE_ROOT)};
    }

    /** Cache size in MB as a bare number, e.g. "1.25". */
    public static String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) size += sizeOf(dir);
        return String.format(Locale.US, "%.2f", size / 1024f / 1024f);
    }

    /** Empties the cache folders (they stay); true if everything in them was deleted. */
    public static boolean deleteCache() {
        boolean ok = true;
        for (File dir : cacheDirs()) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files != null) for (File f : files) ok &= delete(f);
        }
        return ok;
    }

    private static long sizeOf(File f) {
        if (f == null) return 0;
        File[] children = f.listFiles();
        if (children == null) return f.length();
        long size = 0;
        for (File c : children) size += sizeOf(c);
        return size;
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        return f.delete();
    }

    /** Text of an asset file; "" if it cannot be read. */
    public static String getAssets(String fileName) {
        try (InputStream in = G3Application.getContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** Last path segment of a path or URL, without any query. */
    public static String getFileName(String path) {
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static final String[][] MIME = {
            {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
            {"bmp", "image/bmp"}, {"webp", "image/webp"},
            {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"mov", "video/quicktime"}, {"avi", "video/x-msvideo"},
            {"mkv", "video/x-matroska"}, {"flv", "video/x-flv"},
            {"mp3", "audio/mpeg"}, {"wav", "audio/x-wav"}, {"amr", "audio/amr"}, {"aac", "audio/aac"},
            {"m4a", "audio/mp4"},
            {"apk", "application/vnd.android.package-archive"}, {"pdf", "application/pdf"},
            {"txt", "text/plain"}, {"htm", "text/html"}, {"html", "text/html"}, {"json", "application/json"}};

    /** MIME type by file extension; the wildcard type when unknown. */
    public static String getMIMEType(String fileName) {
        String name = getFileName(fileName);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (String[] m : MIME) {
            if (m[0].equals(ext)) return m[1];
        }
        return "*/*";
    }

    /** Top-level MIME type, e.g. "image", "video", "audio"; "*" when unknown. */
    public static String getMIMETypeFriendlyName(String fileName) {
        String type = getMIMEType(fileName);
        return type.substring(0, type.indexOf('/'));
    }
}
