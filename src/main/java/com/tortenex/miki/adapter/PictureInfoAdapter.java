/*
 * Lists Reply items in a RecyclerView on top of the wrapper base class and reports row taps
 * through EventBus. bindReply fills each row from its Reply and stores the data index in the reply
 * container's tag. The shared click listener reads that index back and posts the matching Reply on
 * the default bus.
 */
package com.tortenex.miki.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.Reply;
import com.tortenex.miki.util.DateTimeUtil;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.WrapperRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PictureInfoAdapter extends WrapperRecyclerAdapter
{

    public PictureInfoAdapter(List data)
    {
        super(data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent)
    {
        return createViewHolder(parent);
    }

    protected ViewHolder createViewHolder(ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_reply, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }


    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        bindReply((ViewHolder) viewHolder, position);
    }

    protected void bindReply(ViewHolder holder, int position)
    {
        // position is used directly as the data index, and the same value goes into the tag below.
        Reply reply = (Reply) getData().get(position);
        // The avatar URL from getSculpture is parsed and handed to Fresco to load.
        holder.mUserPicImageView.setImageURI(Uri.parse(reply.getSculpture()));
        holder.mUserNameTextView.setText(reply.getUname());
        holder.mReplyTimeTextView.setText(DateTimeUtil.getString(reply.getLasttime()));
        // Every row shows "0" as its thumbs-up count, whatever the Reply holds.
        holder.mThumbupCountTextView.setText("0");
        holder.mCommentTextView.setText(reply.getContent());
        // The tag holds the position as an Integer, which the listener unboxes to pick the Reply
        // to post.
        holder.mReplyContainer.setTag(position);
        holder.mReplyContainer.setOnClickListener(mOnClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.user_pic_image_view)
        SimpleDraweeView mUserPicImageView;

        @Bind(R.id.user_name_text_view)
        TextView mUserNameTextView;

        @Bind(R.id.reply_time_text_view)
        TextView mReplyTimeTextView;

        @Bind(R.id.thumbup_count_text_view)
        TextView mThumbupCountTextView;

        @Bind(R.id.comment_text_view)
        TextView mCommentTextView;

        @Bind(R.id.reply_container)
        LinearLayout mReplyContainer;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Any subscriber on the default EventBus that accepts a Reply receives the tapped reply.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Reply reply = (Reply) getData().get(((Integer) v.getTag()));
            EventBus.getDefault().post(reply);
        }
    };
}
