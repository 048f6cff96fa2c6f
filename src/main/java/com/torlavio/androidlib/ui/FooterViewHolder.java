package com.torlavio.androidlib.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for the footer view of a {@link HeaderFooterAdapter}
 */
class FooterViewHolder2 extends RecyclerView.ViewHolder {
  final HeaderFooterAdapter adapter;

  FooterViewHolder2(HeaderFooterAdapter adapter, View itemView) {
    // Holds the adapter that created it alongside the footer view it wraps.
    super(itemView);
    this.adapter = adapter;
  }
}
