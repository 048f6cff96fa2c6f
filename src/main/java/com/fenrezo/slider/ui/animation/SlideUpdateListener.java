/*
 * Forwards each animated value of a slide ValueAnimator to the SliderListener and reports when an
 * opening or closing run ends.
 */
package com.fenrezo.slider.ui.animation;

import android.animation.ValueAnimator;

import com.fenrezo.slider.SliderListener;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SliderListener listener;
    final boolean opening;

    final ActivitySliderHost host;

    SlideUpdateListener(ActivitySliderHost host, SliderListener listener, boolean opening) {
        this.host = host;
        this.listener = listener;
        this.opening = opening;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float value = (Float) animation.getAnimatedValue();
        if (listener != null) {
            listener.onSlideChange(value);
            // Opening ends at 1f and closing at 0f, so each check fires on the final frame. The
            // exact comparison with 0 depends on the animator reaching its end value exactly.
            if (value >= 1 && opening)
                listener.onSlideOpened();
            if (value == 0 && !opening)
                listener.onSlideClosed();
        }
    }
}
