/*
 * Keeps one Matrix that onDraw applies to the canvas before the drawee draws, so zoom and pan
 * never change the drawee's own image. Every touch goes to two detectors. The ScaleGestureDetector
 * multiplies the matrix around the pinch focus. The GestureDetector translates it on scroll and
 * resets it on a double tap. After each change, keepInBounds pulls the translation back so the
 * zoomed image still covers the view.
 */
package com.torlavio.androidlib.widget.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee view whose image can be pinch-zoomed (1x to 3x), panned while zoomed, and reset by a
 * double tap.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    /**
     * Starts as identity: scale 1 and no translation.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so the resulting scale stays between 1 and MAX_SCALE. At scale
                // 2.5, a pinch factor of 1.5 is cut to 1.2, which lands on 3.
                float factor = Math.max(1f / getScale(), Math.min(detector.getScaleFactor(), MAX_SCALE / getScale()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling around the focus point also shifts the translation, so it is clamped
                // again.
                keepInBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                matrix.postTranslate(-distanceX, -distanceY);
                keepInBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                matrix.reset();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Called with the size of each newly loaded image, which is shown unzoomed.
     */
    public void update(int imageWidth, int imageHeight) {
        matrix.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Once zoomed the view keeps the gesture; unzoomed, the pager may take a horizontal swipe.
        if (getScale() > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        // Returns true so the view keeps receiving the rest of each gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restoreToCount keep the matrix from affecting anything drawn after this view.
        int count = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Every scale change here uses the same factor on both axes, so the x scale stands for the
        // whole scale.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps the zoomed view covering its own bounds, so no empty edge is dragged in.
     */
    private void keepInBounds() {
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // Example: width 1000 at scale 2 allows an x translation from -1000 to 0. At scale 1 both
        // limits are 0, so any pan is undone.
        float minX = getWidth() * (1 - scale);
        float minY = getHeight() * (1 - scale);
        float x = Math.max(minX, Math.min(values[Matrix.MTRANS_X], 0));
        float y = Math.max(minY, Math.min(values[Matrix.MTRANS_Y], 0));
        matrix.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
        invalidate();
    }
}
