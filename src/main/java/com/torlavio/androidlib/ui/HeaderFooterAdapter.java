/*
 * Shows a list of items in a RecyclerView, with an optional header at position 0 and an optional
 * footer at the last position. When a header is set, item positions shift by one. getItemCount and
 * getItemViewType together define the rows, and onCreateViewHolder maps each type to a holder.
 * Only item rows reach the subclass's bind method, and they arrive as list indexes.
 */
package com.torlavio.androidlib.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Recycler view adapter that support optional header or footer view, or just an empty view
 */
public abstract class HeaderFooterAdapter<V, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

  protected static final int VT_HEADER = 0;
  protected static final int VT_ITEM = 1;
  protected static final int VT_FOOTER = 2;
  protected static final int VT_EMPTY = 3;
  /**
   * The list is kept by reference, so later changes to it by the caller show up in the counts.
   */
  private final List<V> items;
  private View headerView;
  private View footerView;
  private View mEmptyView;

  public HeaderFooterAdapter(List<V> items) {
    this.items = items;
  }
  /**
   * Return the origin data set
   */
  public final List<V> getItems() {
    return Collections.unmodifiableList(items);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VT_EMPTY) {
      return new EmptyViewHolder(mEmptyView);
    } else if (viewType == VT_HEADER) {
      return new HeaderViewHolder(headerView);
    } else if (viewType == VT_FOOTER) {
      return new FooterViewHolder(footerView);
    } else {
      return createItemViewHolder(parent);
    }
  }
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == VT_ITEM) {
      // With a header, adapter position 1 is list index 0. For example, 3 items with a header and
      // a footer give 0 header, 1 to 3 items and 4 footer, so position 2 binds index 1.
      bindItemViewHolder((VH) holder, headerView != null ? position - 1 : position);
    }
  }
  @Override
  public final int getItemViewType(int position) {
    // With no items, a header or footer takes the positions, and the empty type is returned only
    // when neither is set.
    if (items == null || items.isEmpty()) {
      if (headerView != null || footerView != null) {
        if (headerView != null && position == 0) {
          return VT_HEADER;
        } else if (footerView != null && position == getItemCount() - 1) {
          return VT_FOOTER;
        }
      } else {
        return VT_EMPTY;
      }
    }

    if (headerView != null && position == 0) {
      return VT_HEADER;
    }

    if (footerView != null && position == getItemCount() - 1) {
      return VT_FOOTER;
    }

    return VT_ITEM;
  }

  /**
   * Create view holder for normal item view
   */
  protected abstract VH createItemViewHolder(ViewGroup parent);

  /**
   * Bind view holder for normal item view
   */
  protected abstract void bindItemViewHolder(VH holder, int position);

  @Override
  public final int getItemCount() {
    int count = items == null ? 0 : items.size();
    if (headerView != null) {
      count++;
    }
    if (footerView != null) {
      count++;
    }

    // The empty view adds one row only when nothing else is counted.
    if (mEmptyView != null && count == 0) {
      count++;
    }
    return count;
  }

  /**
   * Set optional view at header position
   */
  public final void setHeaderView(View headerView) {
    this.headerView = headerView;
  }


  /**
   * Set optional view at footer position
   */
  public final void setFooterView(View footerView) {
    this.footerView = footerView;
  }

}
