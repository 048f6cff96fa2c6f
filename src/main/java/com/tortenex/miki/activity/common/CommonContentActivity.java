/*
 * Makes content pages close on a fast rightward fling and switches off the inherited edge slide.
 * initFields starts Fresco with its cache and builds the gesture detector that dispatchTouchEvent
 * depends on.
 */
package com.tortenex.miki.activity.common;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tortenex.miki.app.AppInitializer;

/**
 * Common Activity for content pages; a fast fling to the right closes it.
 */
public abstract class CommonContentActivity extends CommonSlideActivity {
    private GestureDetector gestureDetector;
    private final GestureDetector.OnGestureListener gestureListener = new CommonFlingListener(this);

    @Override
    protected boolean isSlideEnabled() {
        return false;
    }

    @Override
    protected void initFields(Bundle savedInstanceState) {
        AppInitializer.initFrescoWithCache(getApplicationContext());
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            // The matched event is turned into a cancel so child views drop the gesture they were
            // tracking before the page finishes.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(ev);
            ActivityCompat.finishAfterTransition(this);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
