/*
 * Shows a bitmap that the user drags and pinch-zooms beneath a fixed window, diameter pixels
 * across, centred in the view, and cuts out the part under that window. The gesture listeners only
 * change offset, scale and focus, then request a redraw. onDraw fits a newly set bitmap, clamps
 * those values to keep the image covering the window, and draws it. A child OverlayView, built
 * from the same styled values, shades everything outside the window and strokes its edge.
 * getCroppedBitmap maps the window back to bitmap pixels with the offset and scale left by the
 * last draw.
 */
package com.torlavio.androidlib.widget.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.torlavio.androidlib.R;

public final class CropView extends ViewGroup {

    public CropView(Context context) {
        this(context, null, 0);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CropView, defStyleAttr, 0);

        // Shape 1 makes the overlay a circle and any other value a square; diameter is the
        // window's size in pixels, 200dp by default.
        shape = typedArray.getInt(R.styleable.CropView_shape, 0);
        diameter = typedArray.getDimension(R.styleable.CropView_diameter, dpToPx(200));
        mStrokeWidth = typedArray.getDimension(R.styleable.CropView_stroke_width, dpToPx(2));
        strokeColor = typedArray.getColor(R.styleable.CropView_stroke_color, Color.BLACK);
        shadowColor = typedArray.getColor(R.styleable.CropView_shadow_color,
                Color.parseColor("#80000000"));

        typedArray.recycle();
        // onDraw draws the bitmap, and a ViewGroup skips it unless told otherwise.
        setWillNotDraw(false);

        gestureDetector = new GestureDetector(getContext(), gestureListener);
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);

        overlay = new OverlayView(getContext(), shape, diameter, mStrokeWidth, strokeColor,
                shadowColor);
        LayoutParams layoutParams = new MarginLayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(layoutParams);

        addView(overlay);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    private OverlayView overlay;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private int shape;
    private float diameter;
    private float mStrokeWidth;
    private int strokeColor;
    private int shadowColor;

    /**
     * View position of the scaled bitmap's top-left corner.
     */
    final PointF offset = new PointF();
    /**
     * View point of the last pinch, the fixed point for zooming in onDraw.
     */
    final PointF focus = new PointF();
    /**
     * Bitmap-to-view scale; the pinch listener may push it out of range, and the next onDraw
     * clamps it.
     */
    float scale = 1;
    /**
     * Scale of the previous draw, so onDraw can tell how much a pinch changed the zoom.
     */
    private float drawnScale = 1;

    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cropRect = new Rect();
    /**
     * False until the first draw after setBitmap, which resets scale and offset.
     */
    private boolean fitted = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the overlay so onLayout can use its measured size; with MATCH_PARENT it spans
        // this view.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        overlay.layout(0, 0, overlay.getMeasuredWidth(), overlay.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // limit the scale and offset by the limit of the view bound
            int width = getWidth();
            int height = getHeight();

            int src_width = bitmap.getWidth();
            int src_height = bitmap.getHeight();

            if (!fitted) {
                fitted = true;

                int minBitmapDimension = Math.min(src_width, src_height);
                // Fits the shorter side to the window: a 400×800 bitmap and a 200px window give
                // scale 0.5 and a 200×400 image, and in a 1000×1000 view the offset is (400, 300).
                scale = diameter / minBitmapDimension;

                float scaledWidth = src_width * scale;
                float scaledHeight = src_height * scale;
                offset.set((width - scaledWidth) * 0.5f, (height - scaledHeight) * 0.5f); // center bitmap
            } else {
                // These lower bounds keep both scaled sides at least diameter long, so the window
                // can stay covered; zoom is capped at 4×.
                scale = Math.max(scale, diameter / src_width);
                scale = Math.max(scale, diameter / src_height);
                scale = Math.min(scale, 4f);
                // A pinch zooms about its focus: the image point under the fingers stays there.
                offset.x = focus.x - (focus.x - offset.x) * scale / drawnScale;
                offset.y = focus.y - (focus.y - offset.y) * scale / drawnScale;

                float scaledWidth = src_width * scale;
                float scaledHeight = src_height * scale;

                // The image's left edge may not pass the window's left side, and its right edge
                // must reach the window's right side. In the fitted example the window spans 400
                // to 600 and the image is 200 wide, so offset.x is held at exactly 400.
                offset.x = Math.min(offset.x, (width - diameter) * 0.5f);
                offset.x = Math.max(offset.x + scaledWidth, (width + diameter) * 0.5f) - scaledWidth;
                offset.y = Math.min(offset.y, (height - diameter) * 0.5f);
                offset.y = Math.max(offset.y + scaledHeight, (height + diameter) * 0.5f) - scaledHeight;
            }
            // Recorded so the next pinch is measured against this draw.
            drawnScale = scale;

            mPaint.reset();
            mPaint.setAntiAlias(true);
            mMatrix.reset();
            // Scale first, then translate, so offset is where the scaled bitmap's corner lands.
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(offset.x, offset.y);
            canvas.drawBitmap(bitmap, mMatrix, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // Claims every event so the detectors see whole gestures; both get each event, so drags
        // and pinches can mix.
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
        // Makes the next draw refit the new bitmap instead of clamping the old zoom.
        fitted = false;
    }

    /**
     * Needs a completed layout; maps the window from view pixels to bitmap pixels. Null while no
     * bitmap is set.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // get the size of the view
        int width = getWidth();
        int height = getHeight();

        // find the bound of the overlay view
        float overlay_left = (width - diameter) * 0.5f;
        float overlay_top = (height - diameter) * 0.5f;


        // find the corresponding location on the bitmap
        float bitmap_left = overlay_left;
        float bitmap_top = overlay_top;
        float bitmap_width = diameter / scale;
        float bitmap_height = diameter / scale;
        // Undoes the draw transform: view x = offset + bitmap x × scale, so bitmap x = (view x −
        // offset) / scale. In the fitted example the window's left 400 maps to (400 − 400) / 0.5 =
        // 0, and its width to 200 / 0.5 = 400 bitmap pixels.
        bitmap_left -= offset.x;
        bitmap_top -= offset.y;
        bitmap_left /= scale;
        bitmap_top /= scale;

        cropRect.set(
                (int) Math.max(bitmap_left, 0),
                (int) Math.max(bitmap_top, 0),
                (int) Math.min(bitmap_left + bitmap_width, bitmap.getWidth() - 1),
                (int) Math.min(bitmap_top + bitmap_height, bitmap.getHeight() - 1));

        // Math.round of width − 0.5 is the floor of width for positive values, so 400.0 stays 400;
        // the next lines cap it at what remains of the bitmap past the window's corner.
        int phantom_width = Math.round(bitmap_width - 0.5f);
        int phantom_height = Math.round(bitmap_height - 0.5f);

        phantom_width = Math.min(phantom_width, bitmap.getWidth() - Math.round(bitmap_left));
        phantom_height = Math.min(phantom_height, bitmap.getHeight() - Math.round(bitmap_top));


        return Bitmap.createBitmap(bitmap,
                (int) Math.max(bitmap_left, 0),
                (int) Math.max(bitmap_top, 0),
                phantom_width, phantom_height);
    }

    private final ScaleGestureDetector.OnScaleGestureListener scaleListener
            = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the live scale by each step's factor; the range limits wait for onDraw.
            scale *= detector.getScaleFactor();
            focus.set(detector.getFocusX(), detector.getFocusY());
            invalidate();
            return true;
        }
    };

    private final GestureDetector.OnGestureListener gestureListener
            = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances are previous minus current position, so they are negated to move
            // the image with the finger.
            offset.offset(-distanceX, -distanceY);
            invalidate();
            return true;
        }
    };

}
