/*
 * Serves as the one click listener for message rows. For a view with id R.id.es, it reads the row
 * index from the view's tag and forwards the view and index to the adapter's itemClickListener, if
 * one is set. Clicks from any other id are ignored.
 */
package com.tortenex.miki.fragment.message;

import android.view.View;

import com.tortenex.miki.R;

class MessageItemClickHandler implements View.OnClickListener {
    final MessageAdapter adapter;

    MessageItemClickHandler(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.es:
                if (adapter.itemClickListener != null) {
                    // The cast relies on the row having been tagged with its int index when it was
                    // bound.
                    int pos = (int) v.getTag();
                    adapter.itemClickListener.onItemClick(v, pos);
                }
                break;
        }
    }
}
