/*
 * Mutable slider settings, created only through the nested Builder because the constructor is
 * private. Builder setters write straight into one SliderConfig that build() returns, so each
 * build() call on a builder returns the same object, and setters called afterwards still change
 * it. No value is range-checked. After construction, only slideOffset can still change through the
 * class's own API, via updateSlideOffset.
 */
package com.fenrezo.slider;

import android.graphics.Color;

import com.fenrezo.slider.mode.SlidableMode;
import com.fenrezo.slider.position.SliderPosition;

public class SliderConfig {
    /**
     * Color.WHITE is 0xFFFFFFFF, which is -1 as an int, so hasColors() treats this default, or any
     * color set to opaque white, as unset.
     */
    private int primaryColor = Color.WHITE;
    private int secondaryColor = Color.WHITE;
    private float slideOffset = 0f;
    private float offsetFactor = 0.18f;
    private float shadowAlpha = 1f;
    private int scrimColor = Color.BLACK;

    private float shadowFade = 0.8f;

    private float offsetLimit = 0f;

    private float shadowWidth = 5f;
    private float sensitivity = 0.25f;

    private boolean edgeEnabled = true;
    private boolean backEnabled = true;
    private boolean slideCloseEnabled = true;

    private SliderPosition position = SliderPosition.LEFT;
    /**
     * No Builder method sets mode or exitEnabled, so every built config keeps SINGLE and true.
     */
    private SlidableMode mode = SlidableMode.SINGLE;

    private boolean autoFinish = true;
    private boolean exitEnabled = true;

    /**
     * No Builder method sets this field, so getListener() returns null for any built config.
     */
    private SliderListener listener;

    private SliderConfig() {
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getScrimColor() {
        return scrimColor;
    }

    public float getShadowFade() {
        return shadowFade;
    }

    public float getOffsetLimit() {
        return offsetLimit;
    }

    public SliderPosition getPosition() {
        return position;
    }

    public float getSlideOffset() {
        return slideOffset;
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public float getShadowAlpha() {
        return shadowAlpha;
    }

    public SliderListener getListener() {
        return listener;
    }

    // -1 marks a color as unset
    public boolean hasColors() {
        // A single unset color makes this false; SliderUtils checks it before tinting the status
        // bar.
        return primaryColor != -1 && secondaryColor != -1;
    }

    public boolean isEdgeEnabled() {
        return edgeEnabled;
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public boolean isSlideCloseEnabled() {
        return slideCloseEnabled;
    }

    public SlidableMode getMode() {
        return mode;
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    public boolean isExitEnabled() {
        return exitEnabled;
    }

    /**
     * Overwrites slideOffset instead of adding to it: with the default factor 0.18,
     * updateSlideOffset(100) stores 18, and a factor of 0 always stores 0.
     */
    public void updateSlideOffset(float value) {
        slideOffset = offsetFactor * value;
    }

    /**
     * A builder owns exactly one config, so every config it builds is that same instance.
     */
    public static class Builder {
        private SliderConfig config = new SliderConfig();

        public Builder primaryColor(int color) {
            config.primaryColor = color;
            return this;
        }

        public Builder secondaryColor(int color) {
            config.secondaryColor = color;
            return this;
        }

        public Builder position(SliderPosition position) {
            config.position = position;
            return this;
        }

        public Builder edgeEnabled(boolean enabled) {
            config.edgeEnabled = enabled;
            return this;
        }

        public Builder shadowAlpha(float alpha) {
            config.shadowAlpha = alpha;
            return this;
        }

        public Builder scrimColor(int color) {
            config.scrimColor = color;
            return this;
        }

        public Builder shadowFade(float fade) {
            config.shadowFade = fade;
            return this;
        }

        public Builder offsetLimit(float offsetLimit) {
            config.offsetLimit = offsetLimit;
            return this;
        }

        public Builder shadowWidth(float width) {
            config.shadowWidth = width;
            return this;
        }

        public Builder sensitivity(float sensitivity) {
            config.sensitivity = sensitivity;
            return this;
        }

        /**
         * Writes the same field as edgeEnabled(boolean), so whichever call runs last wins.
         */
        public Builder setEdgeEnabled(boolean edgeEnabled) {
            config.edgeEnabled = edgeEnabled;
            return this;
        }

        public Builder offsetFactor(float offsetFactor) {
            config.offsetFactor = offsetFactor;
            return this;
        }

        /**
         * Sets the starting offset unscaled; a later updateSlideOffset call replaces it with a
         * value scaled by offsetFactor.
         */
        public Builder slideOffset(float slideOffset) {
            config.slideOffset = slideOffset;
            return this;
        }

        public Builder backEnabled(boolean backEnabled) {
            config.backEnabled = backEnabled;
            return this;
        }

        public Builder slideCloseEnabled(boolean slideCloseEnabled) {
            config.slideCloseEnabled = slideCloseEnabled;
            return this;
        }

        public Builder autoFinish(boolean autoFinish) {
            config.autoFinish = autoFinish;
            return this;
        }

        public SliderConfig build() {
            return config;
        }
    }
}
