/*
 * Copies six views from a reply-item layout into a PictureInfoAdapter.ViewHolder and clears them
 * again. bind fills the fields from source, which is the item view, and unbind sets each field
 * back to null.
 */
package com.tortenex.miki.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

public class PictureInfoAdapter$ViewHolder$$ViewBinder<T extends PictureInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>
{

    /**
     * Every view is required. findRequiredView looks it up by id and castView converts it to the
     * field's type, and the quoted field name appears in the error message if either step fails.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        target.mUserPicImageView = (SimpleDraweeView) finder.castView((View)finder.findRequiredView(source, R.id.user_pic_image_view, "field 'mUserPicImageView'"), R.id.user_pic_image_view, "field 'mUserPicImageView'");
        target.mUserNameTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.user_name_text_view, "field 'mUserNameTextView'"), R.id.user_name_text_view, "field 'mUserNameTextView'");
        target.mReplyTimeTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.reply_time_text_view, "field 'mReplyTimeTextView'"), R.id.reply_time_text_view, "field 'mReplyTimeTextView'");
        target.mThumbupCountTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.thumbup_count_text_view, "field 'mThumbupCountTextView'"), R.id.thumbup_count_text_view, "field 'mThumbupCountTextView'");
        target.mCommentTextView = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.comment_text_view, "field 'mCommentTextView'"), R.id.comment_text_view, "field 'mCommentTextView'");
        target.mReplyContainer = (LinearLayout) finder.castView((View)finder.findRequiredView(source, R.id.reply_container, "field 'mReplyContainer'"), R.id.reply_container, "field 'mReplyContainer'");
    }

    /**
     * Drops all six references that bind set, so the holder no longer keeps the layout's views.
     */
    @Override
    public void unbind(T target)
    {
        target.mUserPicImageView = null;
        target.mUserNameTextView = null;
        target.mReplyTimeTextView = null;
        target.mThumbupCountTextView = null;
        target.mCommentTextView = null;
        target.mReplyContainer = null;
    }
}
