/*
 * Passes the permission result back into GalleryActivity. When the request emits true, the
 * captured URL goes to saveImageToGallery, and false or null ends the save with nothing shown.
 */
package com.tortenex.miki.activity.gallery;

import rx.functions.Action1;

/**
 * Receives the result of the storage permission request.
 */
class SaveImageAction implements Action1<Boolean> {
    final GalleryActivity activity;

    final String imagePath;

    SaveImageAction(GalleryActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void call(Boolean isGranted) {
        saveIfGranted(isGranted);
    }

    public void saveIfGranted(Boolean isGranted) {
        if (isGranted != null && isGranted) {
            activity.saveImageToGallery(imagePath);
        }
    }
}
