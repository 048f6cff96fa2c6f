/*
 * A RecyclerView decoration that draws one drawable as a horizontal divider under items.
 * getItemOffsets reserves the divider's intrinsic height below each item except the last two.
 * onDraw paints the divider under every attached child, spanning the width inside the parent's
 * padding.
 */
package com.tortenex.miki.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortenex.miki.R;

/**
 * "画"分割线
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {

  private Drawable divider;

  public DividerDecoration(Context context) {
    // The drawable's intrinsic height sets both the reserved gap and the drawn height.
    divider = ContextCompat.getDrawable(context, R.drawable.b6);
  }

  @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    drawDividers(c, parent);
  }

  private void drawDividers(Canvas c, RecyclerView parent) {
    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // Starts below the child's bottom margin, so the divider sits inside the gap that
      // getItemOffsets reserved.
      final int top = child.getBottom() + params.bottomMargin;
      final int bottom = top + divider.getIntrinsicHeight();
      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // With 10 items, positions 0 to 7 get the gap and 8 and 9 get none. With two or fewer items,
    // no item gets a gap.
    if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 2) {
      // Leave room for the divider below every item except the last two
      outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    } else {
      outRect.set(0, 0, 0, 0);
    }
  }
}
