package com.tortenex.miki.activity.common;

import android.view.ViewConfiguration;

import com.fenrezo.slider.b.g;
import com.fenrezo.slider.d;
import com.fenrezo.slider.h;

/**
 * Common Activity for slide back.
 */

public abstract class CommonSlideActivity extends CommonStatisticActivity {
    private d slideConfig;

    @Override
    protected void initViews() {
        setContentView(getLayoutId());
        // The layout is always set; slide-back is attached afterwards only when the subclass keeps
        // it enabled.
        if (isSlideEnabled()) {
            ViewConfiguration vc = ViewConfiguration.get(this);
            slideConfig = new d.a_2().aq(true)
                    .I(vc.getScaledTouchSlop())
                    .at(true)
                    .ap(true)
                    .a(g.Tt)
                    .nX();
            h.a(this, slideConfig);
        }
    }

    /**
     * Return false in a subclass to skip slide-back.
     */
    protected boolean isSlideEnabled(){
        return true;
    }

    public abstract int getLayoutId();
}
