/*
 * Fills the five view fields of VideoAdapter.ViewHolder by id from the inflated row and returns an
 * unbinder that nulls the same fields. Each lookup goes through findRequiredView, so a layout
 * missing any of the ids fails at bind time, with the quoted field name in the message, instead of
 * leaving a null field. The unbinder works once; its target is dropped after clearing.
 */
package com.tortenex.miki.fragment.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class VideoAdapter$ViewHolder$$ViewBinder<T extends VideoAdapter.ViewHolder> implements ViewBinder<T> {
	@Override
	public butterknife.Unbinder bind(Finder finder, T target, Object source) {
		Unbinder unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.dy, "field 'mTitleTextView'");
		target.mTitleTextView = finder.castView(view, R.id.dy, "field 'mTitleTextView'");
		view = finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'");
		target.mImageDraweeView = finder.castView(view, R.id.eg, "field 'mImageDraweeView'");
		view = finder.findRequiredView(source, R.id.ex, "field 'mShareTextView'");
		target.mShareTextView = finder.castView(view, R.id.ex, "field 'mShareTextView'");
		view = finder.findRequiredView(source, R.id.er, "field 'mCommentTextView'");
		target.mCommentTextView = finder.castView(view, R.id.er, "field 'mCommentTextView'");
		view = finder.findRequiredView(source, R.id.ey, "field 'mLikeTextView'");
		target.mLikeTextView = finder.castView(view, R.id.ey, "field 'mLikeTextView'");
		return unbinder;
	}

	/**
	 * Protected, so a subclass binder can return an unbinder that clears extra fields by
	 * overriding clearFields.
	 */
	protected ViewHolderUnbinder<T> createUnbinder(T target) {
		return new ViewHolderUnbinder<T>(target);
	}

	protected static class ViewHolderUnbinder<T extends VideoAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected ViewHolderUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// A second unbind throws, because target is nulled below.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			clearFields(target);
			target = null;
		}

		protected void clearFields(T target) {
			target.mTitleTextView = null;
			target.mImageDraweeView = null;
			target.mShareTextView = null;
			target.mCommentTextView = null;
			target.mLikeTextView = null;
		}
	}
}
