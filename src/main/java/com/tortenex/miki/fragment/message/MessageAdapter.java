/*
 * RecyclerView adapter over messages, built on HeaderFooterAdapter, that inflates each row from
 * one LayoutInflater and fills avatar, name, formatted time, text and image from the Message.
 * Every row gets the same click handler, which is built with this adapter and finds the row
 * through the position stored as the view's tag; the outside listener is set through
 * setItemClickListener.
 */
package com.tortenex.miki.fragment.message;

import android.content.Context;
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
import com.tortenex.miki.entity.net.Message;
import com.tortenex.miki.util.TimeUtils;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.List;

/**
 * Lists messages with avatar, name, time, text and image.
 */
public final class MessageAdapter extends HeaderFooterAdapter<Message, MessageAdapter.ViewHolder> {

    /**
     * Created once from the constructor's context and reused for every row, rather than looked up
     * from each parent.
     */
    private final LayoutInflater inflater;

    /**
     * Package-visible and set only through setItemClickListener; it stays null until then.
     */
    OnItemClickListener<View> itemClickListener;

    /**
     * One handler instance serves every row; it is made with this adapter, so it can reach the
     * adapter's package-visible state.
     */
    private final View.OnClickListener clickListener = new MessageItemClickHandler(this);

    public MessageAdapter(Context context, List<Message> items) {
        super(items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.be, parent, false));
    }

    @Override
    protected void bindItemViewHolder(ViewHolder holder, int position) {
        Message message = getItems().get(position);
        // Uri.parse is given the raw strings from the message, so the avatar and image load from
        // whatever address the message holds.
        holder.mHeadDraweeView.setImageURI(Uri.parse(message.getSculpture()));
        holder.mNameTextView.setText(message.getUname());
        // getLasttime() is turned into display text by TimeUtils.getString rather than shown raw.
        holder.mTimeTextView.setText(TimeUtils.getString(message.getLasttime()));
        holder.mCommentTextView.setText(message.getContent());
        holder.mImageDraweeView.setImageURI(Uri.parse(message.getImg()));
        // The position is stored on the item view for the shared click handler.
        holder.itemView.setTag(position);
        // The tag is only as current as the last bind, so code that moves items must trigger a
        // rebind for the handler to read the right index.
        holder.itemView.setOnClickListener(clickListener);
    }

    public void setItemClickListener(OnItemClickListener<View> itemClickListener) {
        this.itemClickListener = itemClickListener;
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

        @BindView(R.id.eg)
        SimpleDraweeView mImageDraweeView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The returned Unbinder is discarded, so the five view fields stay set as long as the
            // holder lives.
            ButterKnife.bind(this, itemView);
        }

    }

}
