package com.tortenex.miki.activity.content.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The footer row binds no data and only keeps its adapter.
 */
class FooterViewHolder2 extends RecyclerView.ViewHolder {

    final PictureAdapter adapter;

    FooterViewHolder2(PictureAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
