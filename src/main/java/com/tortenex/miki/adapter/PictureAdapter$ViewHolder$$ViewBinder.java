/*
 * Copies five views out of a picture-item layout into a PictureAdapter.ViewHolder's fields and
 * clears them again. ButterKnife calls bind with the holder as target and the item view as source,
 * and unbind releases the same five references.
 */
package com.tortenex.miki.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

public class PictureAdapter$ViewHolder$$ViewBinder<T extends PictureAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{

    /**
     * Each field is looked up by its R.id with findRequiredView and then cast to the field's type
     * by castView. The quoted string names the field in the error if the view is absent or has
     * another type.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.mNewsTitleTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.news_title_text_view, "field 'mNewsTitleTextView'"), R.id.news_title_text_view, "field 'mNewsTitleTextView'");
        target.mNewsImageImageView = (SimpleDraweeView) finder.castView((View)finder.findRequiredView(source, R.id.news_image_image_view, "field 'mNewsImageImageView'"), R.id.news_image_image_view, "field 'mNewsImageImageView'");
        target.mNewsCommentCountTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.news_comment_count_text_view, "field 'mNewsCommentCountTextView'"), R.id.news_comment_count_text_view, "field 'mNewsCommentCountTextView'");
        target.mNewsThumbsupCountTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.news_thumbsup_count_text_view, "field 'mNewsThumbsupCountTextView'"), R.id.news_thumbsup_count_text_view, "field 'mNewsThumbsupCountTextView'");
        target.mNewsShareImageView = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.news_share_image_view, "field 'mNewsShareImageView'"), R.id.news_share_image_view, "field 'mNewsShareImageView'");
    }

    /**
     * Nulls every field that bind set, so the holder stops holding the item's views.
     */
    @Override
    public void unbind(T target)
    {
        target.mNewsTitleTextView = null;
        target.mNewsImageImageView = null;
        target.mNewsCommentCountTextView = null;
        target.mNewsThumbsupCountTextView = null;
        target.mNewsShareImageView = null;
    }
}
