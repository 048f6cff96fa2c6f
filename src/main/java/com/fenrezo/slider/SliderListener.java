/*
 * Public callbacks for slide progress, status changes, touch interception, closing and opening.
 */
package com.fenrezo.slider;

import android.view.MotionEvent;

public interface SliderListener {
    void onSlide(float percent);

    void onStatusChanged(int status);

    boolean onInterceptTouch(MotionEvent event);

    void onClosed();

    void onOpened();
}
