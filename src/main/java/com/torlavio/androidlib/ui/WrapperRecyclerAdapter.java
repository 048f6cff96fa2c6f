/*
 * Presents a list in a RecyclerView with an optional header view before the items and an optional
 * footer view after them. getItemCount and getItemViewType put the header first and the footer
 * last. onCreateViewHolder wraps those fixed views in plain holders. onBindViewHolder passes only
 * item positions to the subclass's bindItem, shifted back past the header.
 */
package com.torlavio.androidlib.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class WrapperRecyclerAdapter<V, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    public WrapperRecyclerAdapter(List<V> list) {
        // The list is kept by reference, so later changes to it show up in counts and bindings;
        // null counts as empty.
        items = list;
    }

    private final List<V> items;
    private View header;
    private View footer;
    private View mEmptyView;

    // view types: 0 header, 1 item, 2 footer, 3 empty view
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new RecyclerView.ViewHolder(mEmptyView) {
            };
        } else if (viewType == 0) {
            return new RecyclerView.ViewHolder(header) {
            };
        } else if (viewType == 2) {
            return new RecyclerView.ViewHolder(footer) {
            };
        } else {
            return createItemViewHolder(parent);
        }
    }

    protected abstract VH createItemViewHolder(ViewGroup parent);

    public final List<V> getItems() {
        // A read-only view over the same list, not a copy.
        return Collections.unmodifiableList(items);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header, footer and empty holders hold fixed views, so only item positions need binding.
        if (getItemViewType(position) == 1) {
            int p = position;
            // With a header, a footer and three items there are five positions: 0 is the header, 4
            // the footer, and 1 to 3 bind items 0 to 2.
            if (header != null) p--;
            bindItem((VH) holder, p);
        }
    }

    protected abstract void bindItem(VH holder, int position);

    @Override
    public final int getItemViewType(int position) {
        boolean isItemEmpty = items == null || items.isEmpty();

        // The empty type is picked only when nothing else exists; with a header or footer, an
        // empty list just shows those.
        if (isItemEmpty && header == null && footer == null) {
            return 3;
        } else if (header != null && position == 0) {
            return 0;
        } else if (footer != null && position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public final int getItemCount() {
        int size = (items == null ? 0 : items.size());
        if (header != null) size++;
        if (footer != null) size++;
        if (mEmptyView != null && size == 0) size = 1;
        return size;
    }

    public final void setHeader(View header) {
        this.header = header;
    }

    public final void setFooter(View footer) {
        this.footer = footer;
    }

}
