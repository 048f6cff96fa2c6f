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
 * Lists feedback replies. Every item must be a FeedbackResponse, because bindViewHolder casts
 * without a check.
 */
public final class FeedbackResponseAdapter extends HeaderFooterAdapter {

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder always returns this adapter's ViewHolder.
        bindViewHolder((FeedbackResponseAdapter.ViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    public FeedbackResponseAdapter(List items) {
        super(items);
    }

    protected ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bd, parent, false));
    }

    protected void bindViewHolder(ViewHolder holder, int position) {
        FeedbackResponse feedbackResponse = (FeedbackResponse) getItems().get(position);
        // Every row shows the same fixed res: image as its avatar, whatever the reply.
        // mNameTextView is not set here.
        holder.mHeadDraweeView.setImageURI(Uri.parse("res:///" + R.drawable.feedback_avatar));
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
            ButterKnife.bind(this, itemView);
        }

    }

}
