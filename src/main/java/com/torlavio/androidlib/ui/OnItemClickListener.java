package com.torlavio.androidlib.ui;

import android.view.View;

/**
 * Callback for a click on an item view at a position
 */
public interface OnItemClickListener<T extends View> {
  /**
   * T lets the listener receive the item view as its concrete view type without a cast.
   */
  void onItemClick(T view, int position);
}
