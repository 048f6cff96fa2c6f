/*
 * Shows a list of comments as recycler rows: avatar, author name, time, like count, and the
 * comment text with an optional highlighted @name. Each row and its like view share one click
 * listener and carry their position in their tags. That listener reads the tag and calls the reply
 * or star callback that the screen has set.
 */
package com.tortenex.miki.activity.comment;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.CommentEntity;
import com.tortenex.miki.util.TimeUtils;
import com.torlavio.androidlib.ui.HeaderFooterAdapter;
import com.torlavio.androidlib.ui.OnItemClickListener;

import java.util.List;
import java.util.Locale;

public final class CommentAdapter extends HeaderFooterAdapter<CommentEntity, CommentAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * A single instance serves every row; it chooses the callback from the clicked view's id.
     */
    private final View.OnClickListener childClickListener = new CommentAdapterClickListener(this);
    /**
     * Package-private so CommentAdapterClickListener can read them; while one is null, clicks of
     * that kind do nothing.
     */
    OnItemClickListener<View> replyClickListener;
    OnItemClickListener<View> starClickListener;

    public CommentAdapter(Context context, List<CommentEntity> comments) {
        super(comments);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.bc, parent, false));
    }

    @Override
    protected void bindItemViewHolder(ViewHolder holder, int position) {
        CommentEntity commentEntity = getItems().get(position);
        holder.mHeadDraweeView.setImageURI(Uri.parse(commentEntity.getSculpture()));
        holder.mNameTextView.setText(commentEntity.getUname());
        holder.mTimeTextView.setText(TimeUtils.getString(commentEntity.getLasttime()));
        // A count of 0 leaves the label empty instead of showing the digit.
        if (commentEntity.getUptimes() == 0) {
            holder.mStarTextView.setText("");
        } else {
            holder.mStarTextView.setText(String.valueOf(commentEntity.getUptimes()));
        }
        holder.mStarTextView.setSelected(commentEntity.isFlag());
        // A pid of "0" means the comment answers no one, so no name is shown. Otherwise the
        // parent's name gets an @, so pname X renders as a blue "@X " before the content.
        String commentName = "0".equals(commentEntity.getPid()) ? "" : "@" + commentEntity.getPname();
        // The content goes into the HTML string unchanged, so any markup it holds is parsed by
        // Html.fromHtml as well.
        holder.mCommentTextView.setText(Html.fromHtml(String.format(Locale.CHINA, "<font color=\"#03A9F4\">%s </font>%s", commentName, commentEntity.getContent())));
        // Tags and listeners are set on every bind because a recycled holder still carries the
        // position of the row it showed before.
        holder.mStarTextView.setTag(position);
        holder.mStarTextView.setOnClickListener(childClickListener);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(childClickListener);
    }

    public void setStarClickListener(OnItemClickListener<View> starClickListener) {
        this.starClickListener = starClickListener;
    }

    public void setReplyClickListener(OnItemClickListener<View> replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dq)
        SimpleDraweeView mHeadDraweeView;
        @BindView(R.id.ed)
        TextView mNameTextView;
        @BindView(R.id.ei)
        TextView mTimeTextView;
        @BindView(R.id.eq)
        TextView mStarTextView;
        @BindView(R.id.er)
        TextView mCommentTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
