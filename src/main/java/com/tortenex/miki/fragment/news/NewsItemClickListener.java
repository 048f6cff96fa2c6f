package com.tortenex.miki.fragment.news;

import android.view.View;

class NewsItemClickListener implements View.OnClickListener {

  final NewsAdapter adapter;

  NewsItemClickListener(NewsAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {
    if (adapter.itemClickListener != null) {
      // The tag is the Integer position set in bindItemViewHolder.
      int pos = (int) v.getTag();
      adapter.itemClickListener.onItemClick(v, pos);
    }
  }
}
