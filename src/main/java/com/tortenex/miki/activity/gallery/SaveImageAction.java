package com.tortenex.miki.activity.gallery;

import rx.functions.Action1;

/**
 * Receives the permission request result as a raw object holding a Boolean.
 */
class SaveImageAction implements Action1 {
    final GalleryActivity activity;

    final String imagePath;

    SaveImageAction(GalleryActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void call(Object o) {
        Boolean aBoolean = (Boolean) o;
        saveIfGranted(aBoolean);
    }

    public void saveIfGranted(Boolean isGranted) {
        // Both null and false skip the save.
        if (isGranted != null && isGranted) {
            activity.saveImageToGallery(imagePath);
        }
    }
}
