/*
 * Fills the five annotated views of a NewsActivity from its inflated layout, and clears them
 * again. bind finds each id as a required view, so a missing id stops binding at that field, and
 * casts the view to the field's type, including the pull-to-refresh web view found under
 * R.id.webView. unbind nulls the same five fields.
 */
package com.tortenex.miki.activity.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tortenex.miki.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mPullToRefreshWebView'");
    target.mPullToRefreshWebView = finder.castView(view, R.id.webView, "field 'mPullToRefreshWebView'");
    view = finder.findRequiredView(source, R.id.back_image_view, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.back_image_view, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.share_image_view, "field 'mShareImageView'");
    target.mShareImageView = finder.castView(view, R.id.share_image_view, "field 'mShareImageView'");
    view = finder.findRequiredView(source, R.id.comment_edit_text, "field 'mCommentEditText'");
    target.mCommentEditText = finder.castView(view, R.id.comment_edit_text, "field 'mCommentEditText'");
    view = finder.findRequiredView(source, R.id.send_image_view, "field 'mSendImageView'");
    target.mSendImageView = finder.castView(view, R.id.send_image_view, "field 'mSendImageView'");
  }

  /**
   * mWebView is left alone here; NewsActivity takes it from the pull-to-refresh wrapper itself.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshWebView = null;
    target.mBackImageView = null;
    target.mShareImageView = null;
    target.mCommentEditText = null;
    target.mSendImageView = null;
  }
}
