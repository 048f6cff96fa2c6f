/*
 * Handle returned after attaching a slider: reads its configuration and closes it.
 */
package com.fenrezo.slider;

public interface ISlider {
    SliderConfig getConfig();

    void close();
}
