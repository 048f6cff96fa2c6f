/*
 * Sets a SimpleDraweeView's aspect ratio from each intermediate and final image Fresco delivers.
 * Before dividing, the image height is capped at 360 dp converted to pixels. The view is held
 * weakly, so nothing happens once it has been collected. onFailure is not overridden, so the
 * inherited handler runs on failure.
 */
package com.tortenex.miki.util.fresco;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.torlavio.androidlib.util.DensityUtils;

import java.lang.ref.WeakReference;

public final class DynamicControllerListener extends BaseControllerListener<ImageInfo> {

    private final WeakReference<SimpleDraweeView> viewRef;

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        applyDynamicAspectRatio(id, imageInfo, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        applyDynamicAspectRatio(id, imageInfo);
    }

    public DynamicControllerListener(SimpleDraweeView view) {
        viewRef = new WeakReference<SimpleDraweeView>(view);
    }

    public void applyDynamicAspectRatio(String id, ImageInfo imageInfo, Animatable anim) {
        if (imageInfo != null) {
            SimpleDraweeView view = viewRef.get();
            if (view != null) {
                // The cap compares 360 dp in device pixels against the image's own pixel height.
                // If dpToPx yields 1080, a 1000x2000 image gets the ratio 1000/1080 ≈ 0.926
                // instead of 0.5, so tall images are shown shorter.
                int maxHeight = DensityUtils.dpToPx(view.getContext(), 360f);
                int imageHeight = imageInfo.getHeight();
                imageHeight = imageHeight > maxHeight ? maxHeight : imageHeight;
                // Float division; images no taller than the cap keep their true ratio, for example
                // 800x400 gives 2.0.
                view.setAspectRatio(imageInfo.getWidth() / (imageHeight * 1.0f));
            }
        }
    }

    public void applyDynamicAspectRatio(String id, ImageInfo imageInfo) {
        if (imageInfo != null) {
            SimpleDraweeView view = viewRef.get();
            if (view != null) {
                int maxHeight = DensityUtils.dpToPx(view.getContext(), 360f);
                int imageHeight = imageInfo.getHeight();
                imageHeight = imageHeight > maxHeight ? maxHeight : imageHeight;
                view.setAspectRatio(imageInfo.getWidth() / (imageHeight * 1.0f));
            }
        }
    }

}
