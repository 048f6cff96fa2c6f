/*
 * Draws the crop window's frame: shadow colour over the whole view except a centred circle (shape
 * 1) or square of the given diameter, then a stroke of the given width and colour around that
 * shape. CropView adds it as a full-size child with the same diameter it crops with, so the window
 * drawn here sits where CropView cuts.
 */
package com.torlavio.androidlib.widget.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;

@SuppressLint("ViewConstructor")
final class OverlayView extends View {

    public OverlayView(Context context, int shape, float diameter, float strokeWidth,
                       int strokeColor, int shadowColor) {
        super(context);
        this.shape = shape;
        this.diameter = diameter;
        this.mStrokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.shadowColor = shadowColor;
    }

    private final int shape;
    private final float diameter;
    private final float mStrokeWidth;
    private final int strokeColor;
    private final int shadowColor;
    /**
     * Rebuilt on every draw from the current size.
     */
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        mPath.reset();
        if (shape == 1) {
            mPath.addCircle(width * 0.5f, height * 0.5f, diameter * 0.5f, Path.Direction.CW);
        } else {
            mPath.addRect((width - diameter) * 0.5f, (height - diameter) * 0.5f,
                    (width + diameter) * 0.5f, (height + diameter) * 0.5f, Path.Direction.CW);
        }

        // DIFFERENCE leaves only the area outside the path drawable, so drawColor shades just the
        // surroundings; this clip stays in force for the rest of the method.
        canvas.clipPath(mPath, Region.Op.DIFFERENCE);
        canvas.drawColor(shadowColor);
        mPaint.setColor(Color.TRANSPARENT);

        if (shape == 1) {
            // Draw the circle
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(width * 0.5f, height * 0.5f, diameter * 0.5f,
                    mPaint);

            // Draw the border
            mPaint.setColor(strokeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            // Under that clip only the half of the stroke outside the circle shows.
            mPaint.setStrokeWidth(mStrokeWidth);
            canvas.drawCircle(width * 0.5f, height * 0.5f, diameter * 0.5f,
                    mPaint);

        } else {
            // Draw the rectangle
            canvas.drawRect((width - diameter) * 0.5f, (height - diameter) * 0.5f,
                    (width + diameter) * 0.5f, (height + diameter) * 0.5f, mPaint);

            // Draw the border
            mPaint.setColor(strokeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            // As with the circle, the clip hides the half of this stroke inside the square.
            mPaint.setStrokeWidth(mStrokeWidth);
            canvas.drawRect((width - diameter) * 0.5f, (height - diameter) * 0.5f,
                    (width + diameter) * 0.5f, (height + diameter) * 0.5f, mPaint);
        }

    }
}
