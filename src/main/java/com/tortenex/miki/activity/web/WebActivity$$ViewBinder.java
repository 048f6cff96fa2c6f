/*
 * Binds the seven view fields of a WebActivity to views found by resource id in the given source,
 * and clears those fields again on unbind. ButterKnife calls bind when WebActivity.initViews runs
 * ButterKnife.bind(this) after setContentView, so the fields are usable only from that point on.
 */
package com.tortenex.miki.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortenex.miki.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view, which fails if no view with that id exists, and then
        // casts it to the field's declared type; the quoted field name only labels the error.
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
     * Sets to null every field that bind assigned, so the activity no longer holds these views;
     * any later read of them gets null.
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
