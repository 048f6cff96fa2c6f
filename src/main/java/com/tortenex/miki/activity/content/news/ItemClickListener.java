/*
 * Passes clicks on news rows to the adapter's item listener, with the list index that
 * onBindViewHolder stored in the view's tag.
 */
package com.tortenex.miki.activity.content.news;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final NewsAdapter adapter;

    ItemClickListener(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            int index = (int) v.getTag();
            adapter.itemClickListener.onItemClick(v, index);
        }
    }
}
