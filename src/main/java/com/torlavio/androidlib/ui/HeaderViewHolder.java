package com.torlavio.androidlib.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for the header view of a {@link HeaderFooterAdapter}
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {
  final HeaderFooterAdapter adapter;

  HeaderViewHolder(HeaderFooterAdapter adapter, View itemView) {
    // Holds the adapter that created it alongside the header view it wraps.
    super(itemView);
    this.adapter = adapter;
  }
}
