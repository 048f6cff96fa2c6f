/*
 * Serves as the one click listener for remind rows. For a view with id R.id.f2, it casts the
 * view's tag to the row index and passes the view and index to the adapter's itemClickListener, if
 * one is set. Clicks from any other id are ignored.
 */
package com.tortenex.miki.fragment.message;

import android.view.View;

import com.tortenex.miki.R;

class RemindItemClickHandler implements View.OnClickListener {

    final RemindAdapter adapter;

    RemindItemClickHandler(RemindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f2:
                if (adapter.itemClickListener != null) {
                    // The cast relies on RemindAdapter.bindItemViewHolder having tagged the row
                    // with its int index.
                    int pos = (int) v.getTag();
                    adapter.itemClickListener.onItemClick(v, pos);
                }
                break;
        }
    }
}
