/*
 * Binds the fragment's loading layout and view stub by id and returns an unbinder that nulls both.
 * findRequiredView makes a missing id fail at bind time.
 */
package com.tortenex.miki.fragment.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class VideoFragment$$ViewBinder<T extends VideoFragment> implements ViewBinder<T> {
	@Override
	public butterknife.Unbinder bind(Finder finder, T target, Object source) {
		Unbinder unbinder = new FragmentUnbinder<>(target);
		View view;
		view = finder.findRequiredView(source, R.id.ft, "field 'mLoadingLayout'");
		target.mLoadingLayout = finder.castView(view, R.id.ft, "field 'mLoadingLayout'");
		view = finder.findRequiredView(source, R.id.e8, "field 'mViewStub'");
		target.mViewStub = finder.castView(view, R.id.e8, "field 'mViewStub'");
		return unbinder;
	}

	/**
	 * The unbinder is final here, unlike the holder binder's, so no subclass can widen what it
	 * clears.
	 */
	protected static final class FragmentUnbinder<T extends VideoFragment> implements Unbinder {
		private T target;

		protected FragmentUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			// Unbinding twice throws; VideoFragment calls unbind once, in onDestroyView, before
			// super.onDestroyView.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.mLoadingLayout = null;
			target.mViewStub = null;
			target = null;
		}
	}
}
