/*
 * Fills PictureShownActivity's pager, counter text view and checkbox from the layout, and returns
 * an Unbinder that clears all three fields.
 */
package com.tortenex.miki.activity.album;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

/**
 * 自动生成的 Activity View 绑定类。
 */
public final class PictureShownActivity$$ViewBinder<T extends PictureShownActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is made before the lookups; each findRequiredView fails if the layout lacks
		// the view, and castView casts it to the field's type.
		PictureShownUnbinder<T> unbinder = new PictureShownUnbinder<>(target);
		target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.cq, "field 'mViewPager'"), R.id.cq, "field 'mViewPager'");
		target.mInfoTextView = finder.castView(finder.findRequiredView(source, R.id.cs, "field 'mInfoTextView'"), R.id.cs, "field 'mInfoTextView'");
		target.mCheckbox = finder.castView(finder.findRequiredView(source, android.R.id.checkbox, "field 'mCheckbox'"), android.R.id.checkbox, "field 'mCheckbox'");
		return unbinder;
	}

	protected static final class PictureShownUnbinder<T extends PictureShownActivity> implements Unbinder {
		private T activity;

		protected PictureShownUnbinder(T activity) {
			this.activity = activity;
		}

		@Override
		public final void unbind() {
			// A second unbind throws, since the first drops the activity reference.
			if (activity == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}

			activity.mViewPager = null;
			activity.mInfoTextView = null;
			activity.mCheckbox = null;

			activity = null;
		}
	}
}
