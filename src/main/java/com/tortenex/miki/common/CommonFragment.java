/*
 * Base fragment that logs page start and end to MobclickAgent under the concrete class name,
 * reloads data on every resume and passes one kind of successful activity result to subclasses.
 */
package com.tortenex.miki.common;

import android.app.Activity;
import android.content.Intent;

import com.torlavio.androidlib.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class CommonFragment extends BaseFragment {

    @Override
    public void onResume() {
        // Runs before super.onResume, so subclasses start reloading first.
        refreshData();
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 4370 with RESULT_OK reaches onResultOk; every other result is ignored
        // here.
        if (resultCode == Activity.RESULT_OK && requestCode == 4370) {
            onResultOk();
        }
    }

    protected abstract void refreshData();

    protected abstract void onResultOk();
}
