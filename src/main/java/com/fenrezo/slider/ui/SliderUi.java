/*
 * Abstract host contract a slider drives: entering, exiting and finishing its screen, and reaching
 * its Activity.
 */
package com.fenrezo.slider.ui;

import android.app.Activity;

import com.fenrezo.slider.Slider;

public abstract class SliderUi {

    public abstract void enter(Slider slider);
    public abstract void exit(Slider slider);
    public abstract void finish(Slider slider);
    public abstract Activity getActivity();
}
