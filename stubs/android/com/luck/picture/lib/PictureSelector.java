// Stand-in for PictureSelector v2 (in-app gallery/cropper, not available here): picking goes
// through the system picker for result, previews through an ACTION_VIEW viewer. No cropping: a
// picked file is its own "cut" file.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ToastManage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context appContext;
    /** Kind asked for by the last picker opened; used when a result does not tell its type. */
    static int lastMimeType = PictureMimeType.ofImage();
    /** How many files the last picker may return; the system picker cannot cap this itself. */
    static int lastMaxCount = Integer.MAX_VALUE;
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void startForResult(Intent intent, int requestCode) {
        try {
            if (fragment != null) fragment.startActivityForResult(intent, requestCode);
            else activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastManage.s(activity, "没有可用的相册");
        }
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (RuntimeException e) { // no viewer, or a file URI the system refuses to share
            ToastManage.s(activity, "无法打开该文件");
        }
    }

    /** The files the system picker returned, as single data or as clip data for several. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        if (data == null) return list;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && i < lastMaxCount; i++) list.add(toMedia(clip.getItemAt(i).getUri()));
        } else if (data.getData() != null) {
            list.add(toMedia(data.getData()));
        }
        return list;
    }

    private static LocalMedia toMedia(Uri uri) {
        String path = uri.getPath(), type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && appContext != null) {
            ContentResolver cr = appContext.getContentResolver();
            type = cr.getType(uri);
            path = null;
            try (Cursor c = cr.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) path = c.getString(0);
            } catch (RuntimeException ignored) { // provider without a file path column
            }
            if (path == null || !new File(path).canRead()) path = copyToCache(cr, uri);
        }
        int kind = type == null ? kindOf(path) : kindOf(type);
        if (kind == PictureMimeType.ofAll()) kind = lastMimeType == PictureMimeType.ofAll() ? PictureMimeType.ofImage() : lastMimeType;
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setCutPath(path);
        media.setMimeType(kind);
        media.setPictureType(type != null ? type
                : kind == PictureMimeType.ofVideo() ? "video/mp4" : kind == PictureMimeType.ofAudio() ? "audio/mpeg" : "image/jpeg");
        return media;
    }

    /** Kind from a MIME type or from a file name's extension; ofAll() when unknown. */
    private static int kindOf(String s) {
        s = s == null ? "" : s.toLowerCase();
        if (s.startsWith("image/") || s.matches(".*\\.(jpe?g|png|gif|webp|bmp|heic)$")) return PictureMimeType.ofImage();
        if (s.startsWith("video/") || s.matches(".*\\.(mp4|3gp|mkv|webm|mov|avi)$")) return PictureMimeType.ofVideo();
        if (s.startsWith("audio/") || s.matches(".*\\.(mp3|m4a|aac|amr|wav|ogg)$")) return PictureMimeType.ofAudio();
        return PictureMimeType.ofAll();
    }

    /** Content that has no readable file behind it is copied into the app cache. */
    private static String copyToCache(ContentResolver cr, Uri uri) {
        String name = uri.getLastPathSegment() == null ? "picked" : uri.getLastPathSegment().replaceAll("[^\\w.-]", "_");
        File out = new File(appContext.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = cr.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }
}
