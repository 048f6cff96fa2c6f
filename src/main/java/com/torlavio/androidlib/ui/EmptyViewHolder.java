package com.torlavio.androidlib.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for the empty view of a {@link HeaderFooterAdapter}
 */
class EmptyViewHolder extends RecyclerView.ViewHolder {

  EmptyViewHolder(View itemView) {
    super(itemView);
  }
}
