package com.torlavio.androidlib.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for the empty view of a {@link HeaderFooterAdapter}
 */
class EmptyViewHolder extends RecyclerView.ViewHolder {
  final HeaderFooterAdapter adapter;

  EmptyViewHolder(HeaderFooterAdapter adapter, View itemView) {
    // Holds the adapter that created it alongside the empty view it wraps.
    super(itemView);
    this.adapter = adapter;
  }
}
