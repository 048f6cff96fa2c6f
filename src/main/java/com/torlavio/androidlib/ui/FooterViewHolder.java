/*
 * Holds the footer view of the list and adds nothing beyond the base ViewHolder.
 */
package com.torlavio.androidlib.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for the footer view of a {@link HeaderFooterAdapter}
 */
class FooterViewHolder extends RecyclerView.ViewHolder {

  FooterViewHolder(View itemView) {
    super(itemView);
  }
}
