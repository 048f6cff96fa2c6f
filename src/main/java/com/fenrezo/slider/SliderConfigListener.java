/*
 * Package-private callback that SliderUtils installs on a Slider for slide progress and closing.
 */
package com.fenrezo.slider;

interface SliderConfigListener {
    void onSlide(float percent);

    void onClosed();
}
