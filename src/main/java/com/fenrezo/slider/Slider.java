/*
 * Wraps one child page in a FrameLayout and moves it sideways with a ViewDragHelper. Touch events
 * go first to the config's listener, which can block interception, and then to the helper. The
 * DragCallback keeps the page between 0 and the slider width, turns its left edge into percent,
 * and on release settles it at 0 or off screen to the right. percent is the shared state: onLayout
 * applies it again as an offset, drawChild fades the scrim and shadow with it, and the idle
 * callback reads it to report closed or opened. computeScroll moves the settle animation on one
 * frame at a time.
 */
package com.fenrezo.slider;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a page and lets the user drag it to the right from the left edge. Released past half its
 * width, or flung to the right, the page leaves and the slider reports that it closed; otherwise it
 * settles back.
 */
public class Slider extends FrameLayout {

    private final SliderConfig config;
    private final ViewDragHelper dragHelper;
    private final Paint paint = new Paint();
    private SliderConfigListener configListener;
    /**
     * Visible share of the page: 1 when it sits at left 0, and 0 when it has moved a full width to
     * the right. It starts at 1, so the first layout adds no offset.
     */
    private float percent = 1f;

    public Slider(Activity activity, SliderConfig config) {
        super(activity);
        this.config = config;
        dragHelper = ViewDragHelper.create(this, config.getSensitivity(), new DragCallback());
        // Speed in pixels per second above which a rightward fling closes the page. It is 400 dp/s
        // scaled by density, for example 800 px/s at density 2.
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
        if (config.isEdgeEnabled()) {
            // With edge tracking on, a drag is captured through onEdgeDragStarted, not through
            // tryCaptureView.
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }
        setWillNotDraw(false);
    }

    public SliderConfig getConfig() {
        return config;
    }

    void setConfigListener(SliderConfigListener configListener) {
        this.configListener = configListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        SliderListener listener = config.getListener();
        // When the listener claims the event, the slider does not intercept at all: the helper
        // never sees the event and the children keep it.
        if (listener != null && listener.onInterceptTouch(event)) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps arriving here while the helper drags.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves on the animation started in onViewReleased, and posting again
        // each frame keeps it running until it reports done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass must not put a dragged page back at 0.
        if (getChildCount() > 0) {
            // Example: width 1000 and percent 0.7 shift the page 300 px right again, after
            // super.onLayout placed it at 0.
            getChildAt(0).offsetLeftAndRight(Math.round((1f - percent) * getWidth()));
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        int left = child.getLeft();
        if (left > 0) {
            // Scrim over the uncovered area, fading as the page leaves, and a shadow at its edge.
            int scrimAlpha = (int) (Color.alpha(config.getScrimColor()) * config.getShadowFade() * percent);
            // Keeps the scrim colour's RGB and puts in the computed alpha byte. Example: alpha
            // 153, shadowFade 1 and percent 0.5 give 76.
            paint.setColor((config.getScrimColor() & 0x00ffffff) | (scrimAlpha << 24));
            canvas.drawRect(0, 0, left, getHeight(), paint);
            paint.setColor(Color.argb((int) (255 * config.getShadowAlpha() * percent), 0, 0, 0));
            // The shadow strip ends at the page's left edge and reaches shadowWidth pixels into
            // the uncovered area.
            canvas.drawRect(left - config.getShadowWidth(), 0, left, getHeight(), paint);
        }
        return result;
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // With the edge on, only a sideways drag from it captures the page (onEdgeDragStarted).
            return !config.isEdgeEnabled();
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(getChildAt(0), pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero horizontal range lets the helper start a drag even when the touch lands
            // on a clickable child.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Vertical movement is not overridden, and the default vertical clamp returns 0, so
            // the page only moves sideways.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Example: width 1000 and left 250 give percent 0.75.
            percent = 1f - (float) left / getWidth();
            // Each move is passed to the config, then to the internal listener, then to the user
            // listener; invalidate makes drawChild repaint the scrim.
            config.updateSlideOffset(percent);
            if (configListener != null) {
                configListener.onSlide(percent);
            }
            SliderListener listener = config.getListener();
            if (listener != null) {
                listener.onSlide(percent);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Example with width 1000 and left 600: xvel 0 closes the page, while xvel -100
            // settles it back to 0.
            boolean close = xvel > dragHelper.getMinVelocity() || (xvel >= 0 && releasedChild.getLeft() > width / 2);
            dragHelper.settleCapturedViewAt(close ? width : 0, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            SliderListener listener = config.getListener();
            if (listener != null) {
                // Every state change is reported, but the closed or opened callbacks follow only
                // at STATE_IDLE.
                listener.onStatusChanged(state);
            }
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            // percent reaches 0 only when the page sits a full width to the right. The internal
            // listener hears of it before the user listener.
            if (percent <= 0f) {
                if (configListener != null) {
                    configListener.onClosed();
                }
                if (listener != null) {
                    listener.onClosed();
                }
            } else if (listener != null) {
                // Settling back at 0 after a drag also reports opened.
                listener.onOpened();
            }
        }
    }
}
