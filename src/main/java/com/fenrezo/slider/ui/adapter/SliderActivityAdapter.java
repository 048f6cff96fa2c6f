/*
 * Adapts an Activity to the slider host contract by moving the window's content into the given
 * Slider view and playing slide transitions. On enter it reparents the content, using the legacy
 * path while useLegacyLayout is true, and then slides in if the config enables back. On exit it
 * finishes the activity before overriding the pending transition. Both directions run a
 * ValueAnimator timed from the same animation resource, so the config's listener gets slide
 * fractions from 0 to 1 or from 1 to 0. The Slider must have no parent when enter runs, since
 * Android's addView rejects a child that already has one.
 */
package com.fenrezo.slider.ui.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrezo.slider.Slider;
import com.fenrezo.slider.SliderConfig;
import com.fenrezo.slider.SliderListener;
import com.fenrezo.slider.ui.SliderUi;

public class SliderActivityAdapter extends SliderUi {

    private Activity activity;
    /**
     * Chooses the reparenting strategy in enter; true selects applyLegacyLayout, false selects
     * applyLayout.
     */
    private boolean useLegacyLayout = true;

    public SliderActivityAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void enter(Slider slider) {

        if(useLegacyLayout) {
            applyLegacyLayout(slider);
        }
        else {
            applyLayout(slider);
        }

        // Without back enabled the slider is still laid out, but there is no entry transition and
        // the listener gets no callbacks.
        if(slider.getConfig().isBackEnabled()) {
            slideIn(slider);
        }
    }

    public void slideIn(Slider slider) {
        // Index 0 holds the enter animation resource and index 1 the exit one, as slideIn and exit
        // use them.
        int[] animations = slider.getConfig().getPosition().getSlideAnimations();

        // Zero as the exit animation leaves the screen underneath unanimated while this one slides
        // in.
        getActivity().overridePendingTransition(animations[0], 0);

        // Feeds listener progress from 0 to 1 alongside the window transition, with the duration
        // and interpolator of the same resource.
        animate(slider.getConfig(), animations[0], 0.0f, 1.0f);
    }

    @Override
    public void exit(Slider slider) {
        int[] animations = slider.getConfig().getPosition().getSlideAnimations();

        // The pending transition plays on the finish just before it.
        finish(slider);
        // Zero as the enter animation leaves the screen being revealed unanimated.
        getActivity().overridePendingTransition(0, animations[1]);

        // Runs progress from 1 down to 0, so the listener's last update is exactly 0 and triggers
        // onClosed.
        animate(slider.getConfig(), animations[1], 1.0f, 0.0f);
    }

    @Override
    public void finish(Slider slider) {
        // This guard means repeated exit or finish calls finish the activity only once.
        if(!activity.isFinishing()){
            activity.finish();
        }
    }

    private View getRootView() {
        return activity.getWindow().getDecorView();
    }

    /**
     * Moves the decor view's whole first child into the slider and puts the slider back at index 0
     * of the decor, so the slider wraps all window content, including any title or action bar. The
     * window and decor backgrounds are made transparent and the moved content is painted white.
     */
    @Deprecated
    private void applyLegacyLayout(Slider slider) {

        ViewGroup rootView = (ViewGroup) getRootView();

        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Change bg
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Before API 16 setBackground does not exist, so the older setter is used.
            rootView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            rootView.setBackground(null);
        }

        ViewGroup decorChild = (ViewGroup) rootView.getChildAt(0);

        // The child must be detached before slider.addView, because a view can have only one
        // parent.
        rootView.removeView(decorChild);

        slider.addView(decorChild);
        decorChild.setBackgroundColor(Color.WHITE);
        rootView.addView(slider, 0);
    }

    /**
     * Reparents only the user's layout. Its casts assume the decor's first child holds the content
     * container at index 1, with the user's view as that container's first child. Any other
     * hierarchy fails with a ClassCastException or a NullPointerException.
     */
    private void applyLayout(Slider slider) {

        ViewGroup rootView = (ViewGroup) getRootView();

        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Change bg
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            rootView.setBackground(null);
        }

        ViewGroup decorChild = (ViewGroup) rootView.getChildAt(0);
        ViewGroup innerContainer = (ViewGroup) decorChild.getChildAt(1);
        View userContent = innerContainer.getChildAt(0);

        // Move the content's first child into the slider, which replaces the content container
        slider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        innerContainer.removeView(userContent);
        slider.addView(userContent);

        decorChild.removeView(innerContainer);

        // At index 0 the slider is drawn beneath any other children of decorChild.
        decorChild.addView(slider, 0);
        userContent.setBackgroundColor(Color.WHITE);
    }

    /**
     * Uses the XML animation only as a source of duration and interpolator; this ValueAnimator
     * animates no view and only feeds the listener. Direction comes from comparing the first and
     * last values, so (0.0f, 1.0f) sets opening to true and (1.0f, 0.0f) sets it to false.
     */
    private void animate(final SliderConfig config, int animation, float... values) {
        final boolean opening = values[0] < values[values.length-1];
        Animation animationObj = AnimationUtils.loadAnimation(getActivity(), animation);
        final SliderListener listener = config.getListener();

        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(animationObj.getDuration());
        animator.setInterpolator(animationObj.getInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();

                if (listener != null) {
                    listener.onSlide(value);
                    // onOpened fires on any update at or above 1 while opening, which the final
                    // frame reaches. onClosed needs an exact 0 while closing, which the final
                    // frame of a 1-to-0 run gives.
                    if (value >= 1 && opening)
                        listener.onOpened();
                    if (value == 0 && !opening)
                        listener.onClosed();
                }
            }
        });
        animator.start();
    }
}
