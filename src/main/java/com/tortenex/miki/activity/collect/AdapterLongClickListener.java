/*
 * Forwards a row long press to the adapter's long-click listener with the position stored in the
 * view's tag; with no listener it returns false, so the press is not consumed.
 */
package com.tortenex.miki.activity.collect;

import android.view.View;

class AdapterLongClickListener implements View.OnLongClickListener {
    final CollectionAdapter adapter;

    AdapterLongClickListener(CollectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null) {
            int position = (Integer) v.getTag();
            return adapter.itemLongClickListener.onItemLongClick(v, position);
        }
        return false;
    }
}
