/*
 * Fresco controller listener that resizes a SimpleDraweeView to match each loaded image, for
 * intermediate and final results alike, by setting its aspect ratio to the image's width over
 * height kept within fixed bounds.
 */
package com.tortenex.miki.util;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

public final class AspectRatioImageListener extends BaseControllerListener<ImageInfo> {

    /**
     * Weak so the listener does not keep the view alive; once the view is collected, updates are
     * skipped.
     */
    private final WeakReference<SimpleDraweeView> viewRef;

    public AspectRatioImageListener(SimpleDraweeView where) {
        viewRef = new WeakReference<>(where);
    }

    @Override
    public void onFinalImageSet(
            String id,
            ImageInfo imageInfo,
            Animatable animatable) {
        applyAspectRatio(id, imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(
            String id,
            ImageInfo imageInfo) {
        applyAspectRatio(id, imageInfo);
    }

    public void applyAspectRatio(String id, ImageInfo imageInfo, Animatable animatable) {
        if (imageInfo != null) {
            SimpleDraweeView draweeView = viewRef.get();
            if (draweeView != null) {
                float ratio = 1.0f * imageInfo.getWidth() / imageInfo.getHeight();
                // Clamped to the range 8/9 to 168/59, about 0.89 to 2.85: a 1000x500 image gives
                // 2.0 and is kept, while a 500x1000 image gives 0.5 and becomes 8/9.
                draweeView.setAspectRatio(Math.min(Math.max(ratio, 8f / 9f), 168f / 59f));
            }
        }
    }

    public void applyAspectRatio(String id, ImageInfo imageInfo) {
        if (imageInfo != null) {
            SimpleDraweeView draweeView = viewRef.get();
            if (draweeView != null) {
                float ratio = 1.0f * imageInfo.getWidth() / imageInfo.getHeight();
                draweeView.setAspectRatio(Math.min(Math.max(ratio, 8f / 9f), 168f / 59f));
            }
        }
    }
}
