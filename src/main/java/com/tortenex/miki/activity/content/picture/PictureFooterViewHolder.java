/*
 * Wraps the footer row view for PictureAdapter; the adapter reference is its only state, and
 * nothing is written into the view.
 */
package com.tortenex.miki.activity.content.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The footer row binds no data and only keeps its adapter.
 */
class PictureFooterViewHolder extends RecyclerView.ViewHolder {

    final PictureAdapter adapter;

    PictureFooterViewHolder(PictureAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
