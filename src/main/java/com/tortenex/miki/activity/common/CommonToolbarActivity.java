/*
 * Adds a toolbar to the slide-back base as the support action bar, with an up arrow and a 2dp
 * elevation converted to pixels. super.initViews must run first because it sets the content view
 * that findViewById searches. Pressing up finishes the page through its exit transition and
 * consumes the item, while other items go to the superclass.
 */
package com.tortenex.miki.activity.common;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tortenex.miki.R;
import com.torlavio.androidlib.util.DensityUtils;

/**
 * Common toolbar
 */

public abstract class CommonToolbarActivity extends CommonSlideActivity {
    protected Toolbar mToolbar;

    @Override
    protected void initViews() {
        super.initViews();
        mToolbar = (Toolbar) findViewById(R.id.cp);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(DensityUtils.dpToPx(this, 2.0F));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
