/*
 * Fills the five view fields of a VideoAdapter.ViewHolder from its item layout and clears them
 * again. bind looks each view up by id and casts it to the field's type. unbind sets every field
 * back to null so the holder no longer references those views.
 */
package com.tortenex.miki.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

public class VideoAdapter$ViewHolder$$ViewBinder<T extends VideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: ButterKnife's findRequiredView fails, citing the quoted field
    // description, when the id is absent, so a layout lacking any of these ids breaks binding.
    View view;
    view = finder.findRequiredView(source, R.id.news_title_text_view, "field 'mNewsTitleTextView'");
    target.mNewsTitleTextView = finder.castView(view, R.id.news_title_text_view, "field 'mNewsTitleTextView'");
    view = finder.findRequiredView(source, R.id.news_image_image_view, "field 'mNewsImageImageView'");
    target.mNewsImageImageView = finder.castView(view, R.id.news_image_image_view, "field 'mNewsImageImageView'");
    view = finder.findRequiredView(source, R.id.news_comment_count_text_view, "field 'mNewsCommentCountTextView'");
    target.mNewsCommentCountTextView = finder.castView(view, R.id.news_comment_count_text_view, "field 'mNewsCommentCountTextView'");
    view = finder.findRequiredView(source, R.id.news_thumbsup_count_text_view, "field 'mNewsThumbsupCountTextView'");
    target.mNewsThumbsupCountTextView = finder.castView(view, R.id.news_thumbsup_count_text_view, "field 'mNewsThumbsupCountTextView'");
    view = finder.findRequiredView(source, R.id.news_share_image_view, "field 'mNewsShareImageView'");
    target.mNewsShareImageView = finder.castView(view, R.id.news_share_image_view, "field 'mNewsShareImageView'");
  }

  @Override
  public void unbind(T target) {
    // Only the holder's references are dropped; the views themselves are not touched.
    target.mNewsTitleTextView = null;
    target.mNewsImageImageView = null;
    target.mNewsCommentCountTextView = null;
    target.mNewsThumbsupCountTextView = null;
    target.mNewsShareImageView = null;
  }
}
