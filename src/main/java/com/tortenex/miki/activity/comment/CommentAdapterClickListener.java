/*
 * Routes clicks from comment rows to the adapter's reply or star callback, chosen by the clicked
 * view's id, and passes the row position read from the view's tag. Clicks on views with any other
 * id, or of a kind whose callback is still null, do nothing.
 */
package com.tortenex.miki.activity.comment;

import android.view.View;

import com.tortenex.miki.R;

class CommentAdapterClickListener implements View.OnClickListener {
    final CommentAdapter adapter;

    CommentAdapterClickListener(CommentAdapter commentAdapter) {
        this.adapter = commentAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ep: // 回复
                if (adapter.replyClickListener != null) {
                    // The tag is the position stored as an Integer by CommentAdapter.bindItemViewHolder.
                    int position = (int) v.getTag();
                    adapter.replyClickListener.onItemClick(v, position);
                }
                break;
            case R.id.eq: // 点赞
                if (adapter.starClickListener != null) {
                    int position = (int) v.getTag();
                    adapter.starClickListener.onItemClick(v, position);
                }
                break;
        }
    }
}
