/*
 * Hosts a Slider inside an Activity window by moving the existing content views under the slider,
 * then runs its open and close animations. attach wraps the content and slides in only if the
 * config enables slide-enter; detach plays the exit animation. Both read the config's transition
 * resource ids: index 0 is the enter animation and index 1 is the exit. Each resource is used
 * twice, as the window transition through overridePendingTransition and as a ValueAnimator that
 * copies its duration and interpolator. The listener's progress values therefore follow the same
 * timing as the window animation.
 */
package com.fenrezo.slider.ui.animation;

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
import com.fenrezo.slider.ui.SliderHost;

public class ActivitySliderHost extends SliderHost {

    /**
     * Chooses the wrapping strategy in attach; true selects wrapNestedContent.
     */
    private boolean nestedLayout = true;

    private Activity activity;

    public ActivitySliderHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void attach(Slider slider) {
        if (!nestedLayout) {
            wrapContent(slider);
        } else {
            wrapNestedContent(slider);
        }
        // When slide-enter is off, attach only moves the views and starts no animation.
        if (slider.getConfig().isSlideEnter()) {
            slideIn(slider);
        }
    }

    public void slideIn(Slider slider) {
        int animList[] = slider.getConfig().getTransition().getAnimResIds();
        // The activity's window enter animation uses the same resource, and 0 means no exit
        // animation for the activity underneath.
        getActivity().overridePendingTransition(animList[0], 0);
        // Running from 0f to 1f makes animate treat this as opening.
        animate(slider.getConfig(), animList[0], 0f, 1f);
    }

    @Override
    public void detach(Slider slider) {
        int animList[] = slider.getConfig().getTransition().getAnimResIds();
        // The mirror of slideIn: no enter animation, index 1 as the exit, and values from 1f to
        // 0f, so animate treats this as closing.
        getActivity().overridePendingTransition(0, animList[1]);
        animate(slider.getConfig(), animList[1], 1f, 0f);
    }

    @Override
    public void finish(Slider slider) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    private View getRootView() {
        return activity.getWindow().getDecorView();
    }

    @Deprecated
    private void wrapContent(Slider slider) {
        ViewGroup decor = (ViewGroup) getRootView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);

        // Window and decor backgrounds are cleared here, and the moved content receives an opaque
        // white background at the end instead.
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // setBackground exists only from API 16 (JELLY_BEAN), so older versions get a transparent
        // drawable through the deprecated setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            decor.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            decor.setBackground(null);
        }

        // The child must leave the decor before addView, because a View can have only one parent.
        // Index 0 places the slider before any other decor children.
        decor.removeView(decorChild);
        slider.addView(decorChild);
        decorChild.setBackgroundColor(Color.WHITE);
        decor.addView(slider, 0);
    }

    private void wrapNestedContent(Slider slider) {
        ViewGroup decor = (ViewGroup) getRootView();
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            decor.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            decor.setBackground(null);
        }

        // get outer decor child
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // Relies on the window layout putting the content container at index 1 of the decor's
        // first child, with the user's view as that container's first child. A different structure
        // produces a wrong view or a null.
        ViewGroup innerContainer = (ViewGroup) decorChild.getChildAt(1);

        // get user content view
        View userContent = innerContainer.getChildAt(0);
        // MATCH_PARENT in both directions makes the slider fill the space the container occupied.
        slider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        innerContainer.removeView(userContent);
        slider.addView(userContent);

        // The emptied container is removed and the slider is inserted at index 0, ahead of the
        // remaining children, not at the container's former index 1.
        decorChild.removeView(innerContainer);
        decorChild.addView(slider, 0);

        // Opaque white keeps the content visible as a solid surface, because the window and decor
        // backgrounds were cleared above.
        userContent.setBackgroundColor(Color.WHITE);
    }

    private void animate(SliderConfig config, int animId, float... values) {
        // The direction comes from the first and last values: 0f to 1f is opening, 1f to 0f is
        // closing.
        boolean open = (values[0] < values[values.length - 1]);
        // The view Animation is loaded only to borrow its duration and interpolator and is never
        // started itself.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), animId);
        SliderListener listener = config.getListener();
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(anim.getDuration());
        animator.setInterpolator(anim.getInterpolator());
        // A null listener is allowed, because SlideUpdateListener checks for it on every frame.
        animator.addUpdateListener(new SlideUpdateListener(this, listener, open));
        animator.start();
    }
}
