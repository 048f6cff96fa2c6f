/*
 * Fills a NewsAdapter.ViewHolder's five view fields from its item view and clears them again: bind
 * looks up each view by its resource id and casts it to the field's type, and unbind sets every
 * field back to null. The quoted field names are used only in the error messages that
 * ButterKnife's Finder raises when a required view is missing or has the wrong type.
 */
package com.tortenex.miki.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local View is reused for each lookup, and each findRequiredView result goes straight
        // into castView.
        View view;
        view = (View) finder.findRequiredView(source, R.id.news_image_image_view, "field 'mNewsImageImageView'");
        target.mNewsImageImageView = (SimpleDraweeView) finder.castView(view, R.id.news_image_image_view, "field 'mNewsImageImageView'");

        view = (View) finder.findRequiredView(source, R.id.news_title_text_view, "field 'mNewsTitleTextView'");
        target.mNewsTitleTextView = (TextView) finder.castView(view, R.id.news_title_text_view, "field 'mNewsTitleTextView'");

        view = (View) finder.findRequiredView(source, R.id.news_time_text_view, "field 'mNewsTimeTextView'");
        target.mNewsTimeTextView = (TextView) finder.castView(view, R.id.news_time_text_view, "field 'mNewsTimeTextView'");

        view = (View) finder.findRequiredView(source, R.id.news_comment_count_text_view, "field 'mNewsCommentCountTextView'");
        target.mNewsCommentCountTextView = (TextView) finder.castView(view, R.id.news_comment_count_text_view, "field 'mNewsCommentCountTextView'");

        view = (View) finder.findRequiredView(source, R.id.news_share_count_text_view, "field 'mNewsShareCountTextView'");
        target.mNewsShareCountTextView = (TextView) finder.castView(view, R.id.news_share_count_text_view, "field 'mNewsShareCountTextView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references means the holder no longer keeps its views reachable.
        target.mNewsImageImageView = null;
        target.mNewsTitleTextView = null;
        target.mNewsTimeTextView = null;
        target.mNewsCommentCountTextView = null;
        target.mNewsShareCountTextView = null;
    }
}
