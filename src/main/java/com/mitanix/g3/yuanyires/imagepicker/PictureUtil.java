package com.mitanix.g3.yuanyires.imagepicker;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the picture selector; results come back to onActivityResult with request code 188 and are
 * read with PictureSelector.obtainMultipleResult.
 */
public class PictureUtil {
    public static final int CHOOSE_REQUEST = 188;
    private static final int SINGLE = 1;
    private static PictureSelectionModel sModel;

    /**
     * Single-selection gallery of the given PictureMimeType; the caller may adjust it and then
     * calls forResult.
     */
    public static PictureSelectionModel getSingleSelector(Activity activity, int mimeType) {
        sModel = PictureSelector.create(activity).openGallery(mimeType).selectionMode(SINGLE);
        return sModel;
    }

    /**
     * Opens the selector prepared by getSingleSelector.
     */
    public static void forResult(Activity activity) {
        sModel.forResult(CHOOSE_REQUEST);
        sModel = null;
    }

    /**
     * One item of the given type; the result's getPath is the file.
     */
    public static void single(Activity activity, int theme, int mimeType) {
        getSingleSelector(activity, mimeType).theme(theme).previewImage(true);
        forResult(activity);
    }

    /**
     * One image, cropped; the result's getCutPath is the cropped file.
     */
    public static void singleImage(Activity activity, int theme) {
        getSingleSelector(activity, PictureMimeType.ofImage()).theme(theme).previewImage(true).enableCrop(true);
        forResult(activity);
    }
}
