package com.tortenex.miki.fragment.original;

import android.view.View;

class OriginalAdapterClickListener implements View.OnClickListener {

    final OriginalAdapter adapter;

    OriginalAdapterClickListener(OriginalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without an item listener. Otherwise the position is read from the tag set
        // in bindItemViewHolder.
        if (adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(v, (Integer) v.getTag());
    }
}
