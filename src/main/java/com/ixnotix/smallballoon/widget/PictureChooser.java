/*
 * Starts the picture selector library for the given activity in camera or album mode. The caller's
 * onActivityResult must match REQUEST_CODE and pass the data on to its own handling.
 */
package com.ixnotix.smallballoon.widget;

import android.app.Activity;

import com.ixnotix.smallballoon.base.Config;
import com.luck.picture.lib.PictureSelector;

/**
 * Opens the camera or the album; the result comes back to the activity with request code 188.
 */
public class PictureChooser {
    /**
     * Both branches use this one code, so a result handler can serve either mode with a single
     * check.
     */
    public static final int REQUEST_CODE = 188;

    /**
     * x and y are the crop ratio the page asked for; the picker in use here does not crop.
     */
    public static void choosePic(Activity activity, int maxLimit, int type, int x, int y) {
        // Any type other than the camera constant, unknown values included, falls through to the
        // album branch.
        if (type == Config.UPLOAD_IMG_TYPE_CAMERA) {
            PictureSelector.create(activity).openCamera(REQUEST_CODE);
        } else {
            // maxLimit is passed through unchanged as the album call's first argument.
            PictureSelector.create(activity).openGallery(maxLimit, REQUEST_CODE);
        }
    }
}
