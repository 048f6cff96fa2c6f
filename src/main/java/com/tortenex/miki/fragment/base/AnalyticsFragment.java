/*
 * Base fragment that tells the analytics service a page has started on each resume and ended on
 * each pause, naming the page after the runtime class, unless a subclass turns tracking off.
 */
package com.tortenex.miki.fragment.base;

import com.torlavio.androidlib.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Reports fragment page start and end to the analytics service.
 */
public abstract class AnalyticsFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (isPageTrackingEnabled()) {
            // getClass() gives the concrete subclass, so each fragment type is counted under its
            // own fully qualified name.
            MobclickAgent.onPageStart(getClass().getName());

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPageTrackingEnabled()) {
            MobclickAgent.onPageEnd(getClass().getName());
        }
    }

    /**
     * Subclasses override this to return false to skip both calls; it is asked at resume and again
     * at pause, so a constant answer keeps starts and ends paired.
     */
    protected boolean isPageTrackingEnabled() {
        return true;
    }

}
