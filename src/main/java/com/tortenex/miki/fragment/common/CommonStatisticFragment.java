/*
 * Reports page start on resume and page end on pause to Umeng analytics, using the concrete
 * subclass's class name. Subclasses override isStatisticEnabled to turn this off.
 */
package com.tortenex.miki.fragment.common;

import com.torlavio.androidlib.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class CommonStatisticFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (isStatisticEnabled())
            MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isStatisticEnabled())
            MobclickAgent.onPageEnd(getClass().getName());
    }

    protected boolean isStatisticEnabled() {
        return true;
    }
}
