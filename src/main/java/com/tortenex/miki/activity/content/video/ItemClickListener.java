package com.tortenex.miki.activity.content.video;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final VideoAdapter adapter;

    ItemClickListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // Relies on bindItemViewHolder having tagged the row with its Integer position.
            int position = (Integer) v.getTag();
            adapter.itemClickListener.onItemClick(v, position);
        }
    }
}
