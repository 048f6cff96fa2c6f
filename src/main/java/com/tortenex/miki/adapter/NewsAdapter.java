/*
 * Lists news items inside a WrapperRecyclerAdapter: onCreateItemViewHolder inflates item_news into
 * a ViewHolder whose views ButterKnife binds, and onBindItemViewHolder fills them from the News at
 * that position in getData(). Every row shares one click listener that finds its row through a
 * position tag set during binding, forwards it to the adapter's item click listener and logs a
 * click event to analytics.
 */
package com.tortenex.miki.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.util.DateTimeUtil;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.WrapperRecyclerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NewsAdapter extends WrapperRecyclerAdapter {
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is rewritten on every bind, so a recycled row reports the position it
            // currently shows, not the one it was created for.
            int position = (Integer) v.getTag();
            getOnItemClickListener().onItemClick(position);
            MobclickAgent.onEvent(v.getContext().getApplicationContext(), "click", "go_news");
        }
    };

    public NewsAdapter(List data) {
        super(data);
    }

    protected ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    protected void bindViewHolder(ViewHolder holder, int position) {
        // The list given to the constructor is raw, so each element is cast to News here; any
        // other type would fail at this cast.
        News news = (News) getData().get(position);
        holder.mNewsImageImageView.setImageURI(Uri.parse(news.getImg()));
        holder.mNewsTitleTextView.setText(news.getTitle());
        holder.mNewsTimeTextView.setText(DateTimeUtil.formatRelativeTime(news.getLasttime()));
        holder.mNewsCommentCountTextView.setText(String.valueOf(news.getReply()));
        holder.mNewsShareCountTextView.setText(String.valueOf(news.getShare()));
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mOnClickListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.news_image_image_view)
        SimpleDraweeView mNewsImageImageView;
        @Bind(R.id.news_title_text_view)
        TextView mNewsTitleTextView;
        @Bind(R.id.news_time_text_view)
        TextView mNewsTimeTextView;
        @Bind(R.id.news_comment_count_text_view)
        TextView mNewsCommentCountTextView;
        @Bind(R.id.news_share_count_text_view)
        TextView mNewsShareCountTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind assigns the @Bind fields below through
            // NewsAdapter$ViewHolder$$ViewBinder; the fields are package-private so that binder
            // can write them.
            ButterKnife.bind(this, itemView);
        }

    }
}
