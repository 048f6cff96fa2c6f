/*
 * Fresco controller listener that sets a SimpleDraweeView's aspect ratio to the loaded image's
 * width over height, for intermediate and final images alike. Both applyAspectRatio overloads
 * compute the same value, and only imageInfo affects it. Nothing happens when imageInfo is null or
 * the view has been collected.
 */
package com.tortenex.miki.util;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

public final class DynamicControllerListener extends BaseControllerListener<ImageInfo> {
    /**
     * Held weakly so that a pending image load does not keep the view alive.
     */
    private final WeakReference<SimpleDraweeView> viewRef;

    @Override
    public void onFinalImageSet(
            String id,
            ImageInfo imageInfo,
            Animatable animatable) {
        applyAspectRatio(id, imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        applyAspectRatio(id, imageInfo);
    }

    public DynamicControllerListener(SimpleDraweeView view) {
        super();
        viewRef = new WeakReference<SimpleDraweeView>(view);
    }

    public void applyAspectRatio(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo != null) {
            SimpleDraweeView view = viewRef.get();
            if (view != null) {
                int imageWidth = imageInfo.getWidth();
                int imageHeight = imageInfo.getHeight();
                float ar = (float) imageWidth / imageHeight;
                // Clamp the image's aspect ratio to a fixed range
                view.setAspectRatio(Math.min(Math.max(ar, 16f / 18f), 2.8474576f));
            }
        }
    }

    public void applyAspectRatio(String id, ImageInfo imageInfo) {
        if (imageInfo != null) {
            SimpleDraweeView view = viewRef.get();
            if (view != null) {
                int imageWidth = imageInfo.getWidth();
                int imageHeight = imageInfo.getHeight();
                // Float division, so a zero height with a positive width gives Infinity, which the
                // clamp turns into the upper bound.
                float ar = (float) imageWidth / imageHeight;
                // Clamp the image's aspect ratio to a fixed range
                view.setAspectRatio(Math.min(Math.max(ar, 16f / 18f), 2.8474576f));
            }
        }
    }
}
