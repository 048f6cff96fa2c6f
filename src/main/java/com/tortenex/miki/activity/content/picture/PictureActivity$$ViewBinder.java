/*
 * Butter Knife binder for PictureActivity. bind looks up each required view in source and casts it
 * into the matching activity field. For six views it also installs a click listener that leads to
 * the activity's onClick. It returns a PictureViewUnbinder that keeps those six views, so unbind
 * can detach their listeners and null every bound field. findRequiredView is the required lookup,
 * so the layout must supply all of these ids.
 */
package com.tortenex.miki.activity.content.picture;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class PictureActivity$$ViewBinder<T extends PictureActivity>
		implements ViewBinder<T> {
	@Override public Unbinder bind(Finder finder,
	                                        final T target, Object source) {
		// The unbinder is created first so that each clickable view can be stored in it as soon as
		// it is found.
		PictureViewUnbinder<T> unbinder = new PictureViewUnbinder<>(target);
		View view;
		// The collect icon is both a bound field and a click target, so the same view is cast into
		// the field and also kept in the unbinder.
		view = finder.findRequiredView(source, R.id.ey, "field 'mCollectImageView' " +
				"and method 'onClick'");
		target.mCollectImageView = finder.castView(view, R.id.ey, "field 'mCollectImageView'");
		unbinder.collectView = view;
		view.setOnClickListener(
				new CollectClickListener(this, target));
		target.mCountTextView = finder.castView(
				finder.findRequiredView(source, R.id.ev, "field 'mCountTextView'"),
				R.id.ev, "field 'mCountTextView'");
		target.mRecyclerView = finder.castView(
				finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'"),
				R.id.db, "field 'mRecyclerView'");
		target.mSwipeRefreshLayout = finder.castView(
				finder.findRequiredView(source, R.id.ck, "field 'mSwipeRefreshLayout'"),
				R.id.ck, "field 'mSwipeRefreshLayout'");
		target.mCommentArrowImageView = finder.castView(
				finder.findRequiredView(source, R.id.ga, "field 'mCommentArrowImageView'"),
				R.id.ga, "field 'mCommentArrowImageView'");
		target.mRefreshLayout = finder.castView(
				finder.findRequiredView(source, R.id.gd, "field 'mRefreshLayout'"),
				R.id.gd, "field 'mRefreshLayout'");
		target.mProgressBar = finder.castView(
				finder.findRequiredView(source, R.id.fu, "field 'mProgressBar'"),
				R.id.fu, "field 'mProgressBar'");
		target.mRefreshTextView = finder.castView(
				finder.findRequiredView(source, R.id.ge, "field 'mRefreshTextView'"),
				R.id.ge, "field 'mRefreshTextView'");
		target.mRefreshLabelTextView = finder.castView(
				finder.findRequiredView(source, R.id.gf, "field 'mRefreshLabelTextView'"),
				R.id.gf, "field 'mRefreshLabelTextView'");
		view = finder.findRequiredView(source, R.id.gg, "field 'mRefreshButton' " +
				"and method 'onClick'");
		target.mRefreshButton = finder.castView(view, R.id.gg, "field 'mRefreshButton'");
		unbinder.refreshButtonView = view;
		view.setOnClickListener(
				new RefreshButtonClickListener(this, target));
		// The back, comment, comment-scale and share views only get click listeners and have no
		// field on the activity.
		view = finder.findRequiredView(source, R.id.g_, "method 'onClick'");
		unbinder.backView = view;
		view.setOnClickListener(
				new BackClickListener(this, target));
		view = finder.findRequiredView(source, R.id.ep, "method 'onClick'");
		unbinder.commentView = view;
		view.setOnClickListener(
				new CommentClickListener(this, target));
		view = finder.findRequiredView(source, R.id.gb, "method 'onClick'");
		unbinder.commentScaleView = view;
		view.setOnClickListener(
				new CommentScaleClickListener(this, target));
		view = finder.findRequiredView(source, R.id.ex, "method 'onClick'");
		unbinder.shareView = view;
		view.setOnClickListener(
				new ShareClickListener(this, target));
		return unbinder;
	}

	/**
	 * Holds the target activity and each view that received a listener; bind fills the view fields
	 * directly after construction.
	 */
	protected static final class PictureViewUnbinder<T extends PictureActivity>
			implements Unbinder
	{
		private T activity;

		View shareView;

		View commentScaleView;

		View commentView;

		View backView;

		View refreshButtonView;

		View collectView;

		protected PictureViewUnbinder(T activity)
		{
			this.activity = activity;
		}
		@Override public final void unbind() {
			// A null activity means unbind already ran, so a second call throws instead of
			// clearing again.
			if( this.activity == null ) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			T target = this.activity;
			// Listeners are removed through the views saved here, since four of them have no
			// activity field that could reach them.
			this.collectView.setOnClickListener(null);
			target.mCollectImageView = null;
			target.mCountTextView = null;
			target.mRecyclerView = null;
			target.mSwipeRefreshLayout = null;
			target.mCommentArrowImageView = null;
			target.mRefreshLayout = null;
			target.mProgressBar = null;
			target.mRefreshTextView = null;
			target.mRefreshLabelTextView = null;
			target.mRefreshButton = null;
			this.refreshButtonView.setOnClickListener(null);
			this.backView.setOnClickListener(null);
			this.commentView.setOnClickListener(null);
			this.commentScaleView.setOnClickListener(null);
			this.shareView.setOnClickListener(null);
			this.activity = null;
		}
	}
}
