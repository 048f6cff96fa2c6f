package com.torlavio.androidlib.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for the header view of a {@link HeaderFooterAdapter}
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {

  HeaderViewHolder(View itemView) {
    super(itemView);
  }
}
