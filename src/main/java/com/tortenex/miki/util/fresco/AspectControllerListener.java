/*
 * Sets a SimpleDraweeView's aspect ratio to the loaded image's width divided by its height
 * whenever Fresco delivers an intermediate or final image. Both callbacks run the same
 * calculation. The view is held only weakly, so once it has been collected each callback does
 * nothing.
 */
package com.tortenex.miki.util.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

public final class AspectControllerListener extends BaseControllerListener<ImageInfo> {

    private final WeakReference<SimpleDraweeView> viewRef;

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        applyAspectRatio(id, imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        applyAspectRatio(id, imageInfo);
    }

    /**
     * Failures are ignored, so the view keeps whatever aspect ratio it already had.
     */
    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    public AspectControllerListener(SimpleDraweeView view) {
        viewRef = new WeakReference<SimpleDraweeView>(view);
    }

    public void applyAspectRatio(String id, ImageInfo imageInfo, Animatable anim) {

        if (imageInfo != null) {
            SimpleDraweeView view = viewRef.get();
            if (view != null) {
                // Multiplying by 1.0f forces float division, so an 800x600 image gives 1.3333
                // rather than 1.
                view.setAspectRatio(imageInfo.getWidth() / (imageInfo.getHeight() * 1.0f));
            }
        }

    }

    public void applyAspectRatio(String id, ImageInfo imageInfo) {

        if (imageInfo != null) {
            SimpleDraweeView view = viewRef.get();
            if (view != null) {
                view.setAspectRatio(imageInfo.getWidth() / (imageInfo.getHeight() * 1.0f));
            }
        }
    }
}
