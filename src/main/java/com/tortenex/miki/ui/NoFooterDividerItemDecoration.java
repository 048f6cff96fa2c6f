/*
 * Draws a divider drawable under each RecyclerView row and reserves its height as bottom offset
 * for every adapter position except the last two. onDraw paints under every attached child, those
 * last two included, across the width inside the parent's horizontal padding.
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

public final class NoFooterDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public NoFooterDividerItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.b2);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawDividers(canvas, parent);
    }

    private void drawDividers(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item and the footer get no divider space
        if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 2) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
