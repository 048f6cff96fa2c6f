package com.torlavio.androidlib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Linear layout that detects when the soft keyboard is shown or hidden.
 * Clients should subscribe to the visibility of the keyboard by setting a SoftKeyboardListener
 */
public final class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

    public LinearLayoutThatDetectsSoftKeyboard(Context context) {
        super(context);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private final Rect visibleFrame = new Rect();

    private SoftKeyboardListener keyboardListener;

    /**
     * Set keyboard listener
     * @param listener the listener to set
     */
    public void setKeyboardListener(SoftKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        // getContext() must be an Activity, otherwise this cast throws ClassCastException.
        final Activity activity = (Activity) getContext();
        final View rootView = activity.getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        // The top of the visible frame is taken as the status bar height.
        final int statusBarHeight = visibleFrame.top;

        // A shown keyboard shrinks the height offered to this layout, so the gap grows: 1920 - 72
        // - 1000 = 848.
        final int heightDiff = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight - proposedheight;

        if (keyboardListener != null) {
            // Reported on every measure, not just on changes; more than 128px of missing height
            // counts as the keyboard being shown.
            keyboardListener.onSoftKeyboardChanged(heightDiff > 128);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Listener for keyboard visibility
     */
    public static interface SoftKeyboardListener {
        /**
         * Called on every measure of the layout with the current keyboard visibility
         * @param visible true if the keyboard seems to be shown
         */
        public void onSoftKeyboardChanged(boolean visible);
    }
}
