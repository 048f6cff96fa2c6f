/*
 * Accepts a fling only when it moves right faster than 4096 pixels per second and more sideways
 * than vertically: velocityX 5000 with velocityY -1200 passes, but 5000 with 6000 does not.
 */
package com.tortenex.miki.activity.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listener for fling event
 */
class CommonFlingListener extends GestureDetector.SimpleOnGestureListener {
    final CommonContentActivity activity;

    CommonFlingListener(CommonContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (velocityX > 4096 && velocityX > Math.abs(velocityY)) {
            return true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
