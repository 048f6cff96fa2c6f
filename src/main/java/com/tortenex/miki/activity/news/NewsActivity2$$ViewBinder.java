/*
 * Copies five views from an inflated layout into the matching fields of a news screen, and clears
 * them again. bind looks each view up on the given source by resource id and casts it to the
 * field's type. unbind sets the same fields back to null, so the fields hold views only between a
 * bind and the next unbind.
 */
package com.tortenex.miki.activity.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tortenex.miki.R;

public class NewsActivity2$$ViewBinder<T extends com.tortenex.miki.activity.news.NewsActivity2>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name is passed to both the lookup and the cast, so a missing id or a wrong
    // widget type fails with a message that names the field.
    target.mPullToRefreshWebView = (PullToRefreshWebView) finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mPullToRefreshWebView'"), R.id.webView, "field 'mPullToRefreshWebView'");
    target.mBackImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_image_view, "field 'mBackImageView'"), R.id.back_image_view, "field 'mBackImageView'");
    target.mShareImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.share_image_view, "field 'mShareImageView'"), R.id.share_image_view, "field 'mShareImageView'");
    target.mCommentEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.comment_edit_text, "field 'mCommentEditText'"), R.id.comment_edit_text, "field 'mCommentEditText'");
    target.mSendImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.send_image_view, "field 'mSendImageView'"), R.id.send_image_view, "field 'mSendImageView'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshWebView = null;
    target.mBackImageView = null;
    target.mShareImageView = null;
    target.mCommentEditText = null;
    target.mSendImageView = null;
  }
}
