/*
 * Hides a FloatingActionButton while content scrolls down and shows it again on scrolling up, by
 * reacting to nested scrolls in a CoordinatorLayout. Only the vertical consumed amount is checked,
 * so horizontal scrolls leave the button as it is.
 */
package com.torlavio.androidlib.ui;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Behavior that hides the FAB when the user scrolls down and shows it again when scrolling up
 */
public final class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
  /**
   * This constructor signature lets the behavior be named in layout XML; the context and
   * attributes are not used.
   */
  public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    super();
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
    // Accepting every nested scroll, on any axis, is what lets onNestedScroll reach this behavior.
    return true;
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
    return dependency instanceof RecyclerView;
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    // The visibility checks keep hide and show from repeating while a scroll continues in one
    // direction.
    if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
      child.hide();
    } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
      child.show();
    }
  }
}
