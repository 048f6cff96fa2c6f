/*
 * Ties each drag edge to its enter and exit animation resources. LEFT is the only edge.
 * getSlideAnimations builds a new two-element array on each call, so a caller can change it
 * without side effects.
 */
package com.fenrezo.slider.position;

import com.fenrezo.slider.R;

/**
 * The edge a page is dragged from, with the window animations that go with it.
 */
public enum SliderPosition {
    LEFT(R.anim.slider_enter, R.anim.slider_exit);

    private final int enterAnimation;
    private final int exitAnimation;

    SliderPosition(int enterAnimation, int exitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
    }

    /**
     * @return the enter and the exit animation resource, in that order.
     */
    public int[] getSlideAnimations() {
        return new int[]{enterAnimation, exitAnimation};
    }
}
