/*
 * Wraps a layout's root view and exposes its RecyclerView and SwipeRefreshLayout, which the
 * constructor binds from the ids db and ck.
 */
package com.tortenex.miki.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenex.miki.R;

public final class SwipeViewHolder {

    @BindView(R.id.db) public RecyclerView mRecyclerView;
    @BindView(R.id.ck) public SwipeRefreshLayout mSwipeRefreshLayout;

    public View rootView;

    public SwipeViewHolder(View view) {
        rootView = view;
        // Fills both annotated fields from the given view and throws if either id is missing.
        ButterKnife.bind(this, view);
    }

}
