/*
 * Reports each resume and pause to MobclickAgent, with a page start and end named by the runtime
 * class's simple name, such as NewsActivity for that subclass. If isStatisticDisabled is
 * overridden to return true, the page events stop but the session calls remain.
 */
package com.tortenex.miki.activity.common;

import com.torlavio.androidlib.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Common activity for add open/close statistic
 */
public abstract class CommonStatisticActivity extends BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();
        if (!isStatisticDisabled()) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isStatisticDisabled()) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
        MobclickAgent.onPause(this);
    }

    protected boolean isStatisticDisabled(){
        return false;
    }
}
