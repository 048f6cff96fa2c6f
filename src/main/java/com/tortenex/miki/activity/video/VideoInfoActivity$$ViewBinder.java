/*
 * Binds five views from the source into the activity's fields by resource id, and clears them
 * again. bind looks up each id with findRequiredView and then casts the view to the field's type.
 * The string passed with each id names the field, so the finder can say which field failed. unbind
 * sets the same five fields back to null, so the target must not touch them again until it is
 * bound anew.
 */
package com.tortenex.miki.activity.video;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tortenex.miki.R;
import com.torlavio.androidlib.ui.recyclerview.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

/**
 * The type bound lets the binder assign straight to the activity's package-visible fields, because
 * both classes sit in the same package.
 */
public class VideoInfoActivity$$ViewBinder<T extends VideoInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair reuses the single local view: the lookup must come first, because castView works
    // on the view it found.
    view = finder.findRequiredView(source, R.id.comment_edit_text, "field 'mCommentEditText'");
    target.mCommentEditText = finder.castView(view, R.id.comment_edit_text, "field 'mCommentEditText'");
    view = finder.findRequiredView(source, R.id.send_image_view, "field 'mSendImageView'");
    target.mSendImageView = finder.castView(view, R.id.send_image_view, "field 'mSendImageView'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = finder.castView(view, R.id.pull_to_refresh_recycler_view, "field 'mPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.back_image_view, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.back_image_view, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.share_image_view, "field 'mShareImageView'");
    target.mShareImageView = finder.castView(view, R.id.share_image_view, "field 'mShareImageView'");
  }

  @Override
  public void unbind(T target) {
    target.mCommentEditText = null;
    target.mSendImageView = null;
    target.mPullToRefreshRecyclerView = null;
    target.mBackImageView = null;
    target.mShareImageView = null;
  }
}
