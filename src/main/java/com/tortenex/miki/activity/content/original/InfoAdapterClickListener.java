/*
 * Sends a click on an OriginalInfoAdapter item view to that adapter's itemClickListener, together
 * with the item's position.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

class InfoAdapterClickListener implements View.OnClickListener {
  final OriginalInfoAdapter adapter;

  InfoAdapterClickListener(OriginalInfoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    // The listener field is read on every click, so a listener set or cleared later takes effect
    // at once.
    if (adapter.itemClickListener != null) {
      // Each item view must carry its position as an Integer tag. If no item listener is set, the
      // click does nothing.
      int position = ((Integer) view.getTag()).intValue();
      adapter.itemClickListener.onItemClick(view, position);
    }
  }
}
