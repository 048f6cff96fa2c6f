/*
 * Forwards a row click to the adapter's item click listener with the position read from the view's
 * tag, and ignores the click while no listener is set.
 */
package com.tortenex.miki.activity.collect;

import android.view.View;

class AdapterClickListener implements View.OnClickListener {
    final CollectionAdapter adapter;

    AdapterClickListener(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            int position = (Integer) v.getTag();
            adapter.itemClickListener.onItemClick(v, position);
        }
    }
}
