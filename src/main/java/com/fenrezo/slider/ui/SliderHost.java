/*
 * Abstract contract for a container of a Slider: it exposes its Activity and attaches, detaches
 * and finishes a given slider.
 */
package com.fenrezo.slider.ui;

import android.app.Activity;

import com.fenrezo.slider.Slider;

public abstract class SliderHost {

    public abstract Activity getActivity();

    public abstract void attach(Slider slider);

    public abstract void detach(Slider slider);

    public abstract void finish(Slider slider);
}
