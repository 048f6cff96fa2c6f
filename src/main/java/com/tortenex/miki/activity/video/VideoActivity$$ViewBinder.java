/*
 * Fills the seven view fields of a VideoActivity from its inflated layout, and clears them again
 * when unbound. bind looks up each view by resource id through the finder, then casts it to the
 * field's type. unbind nulls the same fields so the activity stops holding those views.
 */
package com.tortenex.miki.activity.video;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortenex.miki.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast uses the same id and the same quoted field name, so if a required view is
   * missing or has the wrong type, the finder's error names the field that failed. The finder
   * hides whether the source is an activity, a view or a dialog.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'mVideoContainer'");
    target.mVideoContainer = finder.castView(view, R.id.video_container, "field 'mVideoContainer'");
    view = finder.findRequiredView(source, R.id.back_image_view, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.back_image_view, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.share_image_view, "field 'mShareImageView'");
    target.mShareImageView = finder.castView(view, R.id.share_image_view, "field 'mShareImageView'");
    view = finder.findRequiredView(source, R.id.comment_edit_text, "field 'mCommentEditText'");
    target.mCommentEditText = finder.castView(view, R.id.comment_edit_text, "field 'mCommentEditText'");
    view = finder.findRequiredView(source, R.id.send_image_view, "field 'mSendImageView'");
    target.mSendImageView = finder.castView(view, R.id.send_image_view, "field 'mSendImageView'");
    view = finder.findRequiredView(source, R.id.web_view_container, "field 'mWebViewContainer'");
    target.mWebViewContainer = finder.castView(view, R.id.web_view_container, "field 'mWebViewContainer'");
  }

  /**
   * Clears exactly the fields that bind set. After this the target must not touch these views
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mVideoContainer = null;
    target.mBackImageView = null;
    target.mShareImageView = null;
    target.mCommentEditText = null;
    target.mSendImageView = null;
    target.mWebViewContainer = null;
  }
}
