package com.torlavio.androidlib.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

/**
 * Recycler view grid layout manager that derives its span count from a column width
 * (48dp if no positive width is given)
 */
public final class GridAutofitLayoutManager extends GridLayoutManager {

  private int columnWidth;
  private boolean needsRecalc = true;
  private int lastWidth;
  private int lastHeight;

  public GridAutofitLayoutManager(Context context, int columnWidth) {
    //span count is 1 as default, will auto change to proper value
    super(context, 1);
    setColumnWidth(resolveColumnWidth(context, columnWidth));
  }

  public GridAutofitLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
    super(context, 1, orientation, reverseLayout);
    setColumnWidth(resolveColumnWidth(context, columnWidth));
  }

  /**
   * A non-positive width falls back to 48dp in pixels, e.g. 144px at density 3.
   */
  private int resolveColumnWidth(Context context, int columnWidth) {
    return columnWidth > 0 ? columnWidth :
        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
  }

  /**
   * Non-positive or unchanged widths are ignored, so only a real change of the column width asks
   * for a new span count.
   */
  public void setColumnWidth(int columnWidth) {
    if (columnWidth > 0 && columnWidth != this.columnWidth) {
      this.columnWidth = columnWidth;
      needsRecalc = true;
    }
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // A new size, e.g. after a rotation, gives a new span count too.
    if ((needsRecalc || getWidth() != lastWidth || getHeight() != lastHeight) && columnWidth > 0) {
      // Span count is the width inside the padding (height when horizontal) divided by the column
      // width, at least 1: 1080px, no padding and 144px columns give 7.
      int spanCount =
          Math.max(1, (getOrientation() == VERTICAL ? (getWidth() - getPaddingRight() - getPaddingLeft()) :
              (getHeight() - getPaddingTop() - getPaddingBottom()))/columnWidth);
      setSpanCount(spanCount);
      needsRecalc = false;
      lastWidth = getWidth();
      lastHeight = getHeight();
    }
    super.onLayoutChildren(recycler, state);
  }
}
