/*
 * RecyclerView adapter over a list of feedback replies, built on HeaderFooterAdapter, which
 * creates and binds the item rows through createItemViewHolder and bindItemViewHolder. Each row
 * shows a fixed avatar drawable, the reply's time and its reply text.
 */
package com.tortenex.miki.fragment.message;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.FeedbackResponse;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;

import java.util.List;

/**
 * Lists feedback replies.
 */
public final class FeedbackResponseAdapter extends HeaderFooterAdapter<FeedbackResponse, FeedbackResponseAdapter.ViewHolder> {

    public FeedbackResponseAdapter(List<FeedbackResponse> items) {
        super(items);
    }

    @Override
    protected ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bd, parent, false));
    }

    @Override
    protected void bindItemViewHolder(ViewHolder holder, int position) {
        // position is used directly as an index into getItems().
        FeedbackResponse feedbackResponse = getItems().get(position);
        holder.mHeadDraweeView.setImageURI(Uri.parse("res:///" + R.drawable.feedback_avatar));
        // mNameTextView is bound but not written here, so it keeps whatever text the row layout
        // gives it.
        holder.mTimeTextView.setText(feedbackResponse.getLasttime());
        holder.mCommentTextView.setText(feedbackResponse.getRepinfo());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dq)
        SimpleDraweeView mHeadDraweeView;

        @BindView(R.id.ed)
        TextView mNameTextView;

        @BindView(R.id.ei)
        TextView mTimeTextView;

        @BindView(R.id.er)
        TextView mCommentTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The Unbinder returned by bind is not kept, so the holder's view fields stay set for
            // the holder's whole life.
            ButterKnife.bind(this, itemView);
        }

    }

}
