/*
 * Sets the layout from getLayoutId and, unless a subclass returns false from isSlideEnabled,
 * attaches a slide-back config to the activity. The config uses the left edge, enables back and
 * slide-close, and limits the offset to the device's scaled touch slop. Subclasses must call
 * super.initViews before looking up views.
 */
package com.tortenex.miki.activity.common;

import android.view.ViewConfiguration;

import com.fenrezo.slider.SliderConfig;
import com.fenrezo.slider.SliderUtils;
import com.fenrezo.slider.position.SliderPosition;

/**
 * Common Activity for slide back.
 */

public abstract class CommonSlideActivity extends CommonStatisticActivity {
    private SliderConfig slideConfig;

    @Override
    protected void initViews() {
        setContentView(getLayoutId());
        if (isSlideEnabled()) {
            ViewConfiguration vc = ViewConfiguration.get(this);
            slideConfig = new SliderConfig.Builder().edgeEnabled(true)
                    .offsetLimit(vc.getScaledTouchSlop())
                    .backEnabled(true)
                    .slideCloseEnabled(true)
                    .position(SliderPosition.LEFT)
                    .build();
            SliderUtils.attach(this, slideConfig);
        }
    }

    protected boolean isSlideEnabled(){
        return true;
    }

    public abstract int getLayoutId();
}
