/*
 * Wires the activity's five view fields to the views with matching ids and releases them again.
 * bind looks up each required view through the finder and casts it to the field's type. unbind
 * nulls the same fields, so the layout must be set before bind runs.
 */
package com.tortenex.miki.activity.image;

import butterknife.ButterKnife;

import com.tortenex.miki.R;

public class PictureInfoActivity$$ViewBinder<T extends PictureInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup passes a description of the field, so a missing id fails with a message that
        // names the field instead of leaving it null.
        target.mCommentEditText = finder.castView(finder.findRequiredView(source, R.id.comment_edit_text, "field 'mCommentEditText'"), R.id.comment_edit_text, "field 'mCommentEditText'");
        target.mSendImageView = finder.castView(finder.findRequiredView(source, R.id.send_image_view, "field 'mSendImageView'"), R.id.send_image_view, "field 'mSendImageView'");
        target.mPullToRefreshRecyclerView = finder.castView(finder.findRequiredView(source, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'"), R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
        target.mBackImageView = finder.castView(finder.findRequiredView(source, R.id.back_image_view, "field 'mBackImageView'"), R.id.back_image_view, "field 'mBackImageView'");
        target.mShareImageView = finder.castView(finder.findRequiredView(source, R.id.share_image_view, "field 'mShareImageView'"), R.id.share_image_view, "field 'mShareImageView'");

    }

    @Override
    public void unbind(T target) {
        // Any field added to bind needs a matching line here so the target stops holding the view.
        target.mCommentEditText = null;
        target.mSendImageView = null;
        target.mPullToRefreshRecyclerView = null;
        target.mBackImageView = null;
        target.mShareImageView = null;
    }
}
