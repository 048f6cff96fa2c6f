package com.torlavio.androidlib.ui;

import android.view.View;

/**
 * Callback for a long click on an item view at a position
 */
public interface OnItemLongClickListener<T extends View> {
  /**
   * T lets the listener receive the item view as its concrete view type without a cast.
   */
  boolean onItemLongClick(T view, int position);
}
