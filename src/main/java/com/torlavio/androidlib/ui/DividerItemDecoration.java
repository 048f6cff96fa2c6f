package com.torlavio.androidlib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlavio.androidlib.R;

/**
 * A {@link android.support.v7.widget.RecyclerView.ItemDecoration} that draws a drawable separator after each item.
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

  private static final int HORIZONTAL = 0;
  private static final int VERTICAL = 1;

  private Drawable divider;
  private int mOrientation;

  /**
   * Creates a divider {@link android.support.v7.widget.RecyclerView.ItemDecoration} that can be used with a RecyclerView.
   * This uses the ui_divider drawable.
   *
   * @param context     current context, it will be used to access resources
   * @param orientation Divider orientation. Should be {@link #VERTICAL} or {@link #HORIZONTAL}.
   */
  public DividerItemDecoration(Context context, int orientation) {
    // Loaded once; the drawable's intrinsic size sets the gap and the divider thickness.
    divider = ContextCompat.getDrawable(context, R.drawable.ui_divider);
    setOrientation(orientation);

  }

  /**
   * Sets the orientation for this divider. This should be called if
   * {@link RecyclerView.LayoutManager} changes orientation.
   *
   * @param orientation {@link #VERTICAL} or {@link #HORIZONTAL}
   */
  public void setOrientation(int orientation) {
    // Only 0 (horizontal) and 1 (vertical) are accepted; any other value throws
    // IllegalArgumentException.
    if (orientation != HORIZONTAL && orientation != VERTICAL) {
      throw new IllegalArgumentException("invalid orientation");
    }
    mOrientation = orientation;
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    // After setOrientation the only other value is HORIZONTAL, so the else branch draws horizontal
    // dividers.
    if (mOrientation == VERTICAL) {
      drawVertical(c, parent);
    } else {
      drawHorizontal(c, parent);
    }
  }

  /**
   * Draws a divider below each child, for a vertical list
   */
  public void drawVertical(Canvas c, RecyclerView parent) {
    // Vertical dividers span the list width inside its left and right padding.
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();

    final int childCount = parent.getChildCount();
    // Every attached child gets a divider, including the last one.
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The divider starts below the child's bottom margin and is as tall as the drawable's
      // intrinsic height.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  /**
   * Draws a divider to the right of each child, for a horizontal list
   */
  public void drawHorizontal(Canvas c, RecyclerView parent) {
    final int top = parent.getPaddingTop();
    final int bottom = parent.getHeight() - parent.getPaddingBottom();

    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The divider starts right after the child's right margin.
      final int left = child.getRight() + params.rightMargin;
      final int right = left + divider.getIntrinsicWidth();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Every item, the last included, gets a bottom inset of the intrinsic height when vertical and
    // a right inset of the intrinsic width otherwise.
    if (mOrientation == VERTICAL) {
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
    }
  }

}
