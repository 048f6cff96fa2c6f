/*
 * AppCompatActivity base class that links the activity to a slider controller after any of the
 * three setContentView overloads has installed content. The controller returned by
 * SliderUtils.attachActivity is kept, and back presses reach the activity first and then the
 * controller.
 */
package com.fenrezo.slider.ui.support;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.fenrezo.slider.SliderConfig;
import com.fenrezo.slider.SliderController;
import com.fenrezo.slider.SliderUtils;

public class SliderAppCompatActivity extends AppCompatActivity {

    protected SliderController host;
    protected SliderConfig config;

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        initSlider();
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        initSlider();
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initSlider();
    }

    private void initSlider() {
        // config stays null unless a subclass set it before setContentView. If it is null, the
        // controller's config is stored below so later calls pass the same object.
        host = SliderUtils.attachActivity(this, config);
        if (config == null) {
            config = host.getConfig();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // host is assigned only in initSlider, so this requires that setContentView was called
        // before any back press.
        host.onBackPressed();
    }

}
