/*
 * Attaches a Slider to an activity through a SliderUi adapter and returns an ISlider handle. Every
 * overload funnels into attach(Slider, SliderUi). That method first installs a config listener on
 * the slider, then calls ui.enter, then wraps both objects in the handle. The listener finishes
 * the UI on close when autoFinish is set, and it tints the status bar while sliding.
 */
package com.fenrezo.slider;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.fenrezo.slider.ui.SliderUi;
import com.fenrezo.slider.ui.adapter.SliderActivityAdapter;

public class SliderUtils {
    /**
     * Passes a null slider, so a new one is built from config.
     */
    public static ISlider attach(Activity activity, SliderConfig config) {
        return attach(null, activity, config);
    }

    public static ISlider attach(Slider slider, Activity activity, SliderConfig config) {
        return attach(slider, new SliderActivityAdapter(activity), config);
    }

    /**
     * Returns null for a null ui; a non-null slider is used as is, and config is then ignored.
     */
    public static ISlider attach(Slider slider, SliderUi ui, SliderConfig config) {
        if (ui == null) {
            return null;
        } else {
            return attach(slider == null ? new Slider(ui.getActivity(), config) : slider, ui);
        }
    }

    /**
     * The slider must be non-null, since its methods are called at once.
     */
    public static ISlider attach(final Slider slider, final SliderUi ui) {
        slider.setConfigListener(new SliderConfigListener() {
            private final ArgbEvaluator evaluator = new ArgbEvaluator();

            @Override
            public void onClosed() {
                if (slider.getConfig().isAutoFinish()) {
                    ui.finish(slider);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onSlide(float percent) {
                // Blend the status bar color between the configured colors while sliding
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        slider.getConfig().hasColors()) {
                    // A fraction of 0 gives the secondary color and 1 gives the primary; at 0.5,
                    // each ARGB channel lies halfway between the two.
                    int color = (Integer) evaluator.evaluate(
                            percent,
                            slider.getConfig().getSecondaryColor(),
                            slider.getConfig().getPrimaryColor());
                    ui.getActivity().getWindow().setStatusBarColor(color);
                }
            }
        });
        ui.enter(slider);
        return createSlider(ui, slider);
    }

    private static ISlider createSlider(final SliderUi ui, final Slider slider) {
        return new ISlider() {
            @Override
            public SliderConfig getConfig() {
                return slider.getConfig();
            }

            @Override
            public void close() {
                // Sliding closed takes priority; otherwise the UI is finished only when autoFinish
                // is set, and if neither holds, close does nothing.
                if (slider.getConfig().isSlideCloseEnabled()) {
                    ui.exit(slider);
                } else if (slider.getConfig().isAutoFinish()) {
                    ui.finish(slider);
                }
            }
        };
    }
}
