package com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * Extends the raw Adapter type, so item holders reach onBindItemViewHolder through an unchecked
 * cast to VH. View type ids run from 0 to 3.
 */
public abstract class WrapperRecyclerAdapter<V, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter {

    /** Header view */
    private static final int TYPE_HEADER = 0;

    /** Body view */
    private static final int TYPE_ITEM = 1;

    /** Footer view */
    private static final int TYPE_FOOTER = 2;

    /** Empty view when there is no data */
    private static final int TYPE_EMPTY = 3;

    private final List<V> mData;

    /**
     * The view to be displayed when there is no data.
     */
    private View mEmptyView;

    /**
     * Header view.
     */
    private View mHeaderView;

    /**
     * Footer view.
     */
    private View mFooterView;

    /**
     * Click event listener.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * View onclick event fallback to this listener.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // The tag is the data index stored in onBindViewHolder, with the header offset already
            // removed, so listeners get a position into getData() rather than an adapter position.
            int position = (Integer) v.getTag();

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }

    };

    /**
     * Create Adapter with data.
     */
    public WrapperRecyclerAdapter(List<V> data) {
        // The list is kept by reference, so later changes to it show in the adapter. Null is
        // allowed and counts as no data.
        mData = data;
    }

    /**
     * Interface for RecyclerView's item view click event.
     * <p/>
     * ClickListener is set by setOnItemClickListener()
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_EMPTY is only requested when getItemCount() reports the single empty row, and that
        // happens only when mEmptyView is non-null.
        if (viewType == TYPE_EMPTY) {
            return new RecyclerView.ViewHolder(mEmptyView) {
            };
        } else if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        } else if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        }

        return onCreateItemViewHolder(parent);
    }

    /**
     * Return the RecyclerView's data
     */
    public final List<V> getData() {
        if (mData == null) {
            // Never returns null, and the returned list cannot be modified through this view.
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(mData);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header, footer and empty rows get no binding and no click listener.
        if (getItemViewType(position) == TYPE_ITEM) {
            // -1, for header
            if (mHeaderView != null) {
                // For example, with a header, adapter position 3 maps to data index 2.
                position--;
            }
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(mOnClickListener);
            onBindItemViewHolder((VH) viewHolder, position);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // corner case: if data is empty, but has header or footer or both
        // then return TYPE_ITEM
        if ((mData == null || mData.isEmpty()) && mHeaderView == null
                && mFooterView == null) {
            // even if empty view is null, return TYPE_EMPTY
            return TYPE_EMPTY;
        } else {
            if (mHeaderView != null && position == 0) {
                return TYPE_HEADER;
            }
            // For example, 5 items plus a header and a footer give a count of 7, so the footer
            // sits at position 6.
            if (mFooterView != null
                    && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public final int getItemCount() {
        int count = mData == null ? 0 : mData.size();
        if (mHeaderView != null) {
            count += 1;
        }
        if (mFooterView != null) {
            count += 1;
        }
        // The count is 0 only when there is no data, header or footer; in that case the empty view
        // fills one row.
        if (mEmptyView != null && count == 0) {
            // if mEmptyView is null, return 0
            return 1;
        }
        return count;
    }

    /**
     * To create item ViewHolder, this method is a delegation of
     * RecyclerView.Adapter.onCreateViewHolder().
     * <p/>
     * as the opposite, onBindItemViewHolder is in charge of the binding
     *
     * @param parent The RecyclerView group.
     * @return The ViewHolder for the Item View.
     * @see #onBindItemViewHolder(RecyclerView.ViewHolder, int)
     */
    protected abstract VH onCreateItemViewHolder(ViewGroup parent);

    /**
     * Binding data.
     *
     * @param holder   The mViewHolder which should be updated to represent the contents of
     *                 the item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     * @see RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    protected abstract void onBindItemViewHolder(VH holder, int position);

    /**
     * @see #setHeaderView(View)
     */
    public final View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Set header View, shown at position 0.
     *
     * @see #getHeaderView()
     */
    public final void setHeaderView(View headerView) {
        // Sends no change notification, although the item count and positions shift, so the caller
        // has to notify the RecyclerView.
        mHeaderView = headerView;
    }

    /**
     * @see #setFooterView(View)
     */
    public final View getFooterView() {
        return mFooterView;
    }

    /**
     * Set footer View, shown at the last position.
     */
    public final void setFooterView(View footerView) {
        // Sends no change notification either; the footer adds or removes the last row.
        mFooterView = footerView;
    }

    /**
     * @return The Empty View if set.
     * @see #setEmptyView(View)
     */
    public final View getEmptyView() {
        return mEmptyView;
    }

    /**
     * To display an Empty view when data is empty and there is no header or footer
     * <p/>
     * getItemCount() will then return 1;
     * and RecyclerView has an Empty View
     * <p/>
     * Simply pass null value to disable Empty View
     */
    public void setEmptyView(View emptyView) {
        // Sends no change notification; the count switches between 0 and 1 when there is no other
        // content.
        mEmptyView = emptyView;
    }

    /**
     * @return The OnItemClickListener to response RecyclerView Click Event.
     */
    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Set the OnItemClickListener for RecyclerView.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
