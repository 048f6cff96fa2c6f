/*
 * Fills PictureChooseActivity's mRecyclerView from the layout and returns an Unbinder that later
 * clears that field again.
 */
package com.tortenex.miki.activity.album;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

/**
 * 自动生成的 Activity View 绑定类。
 */
public final class PictureChooseActivity$$ViewBinder<T extends PictureChooseActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		PictureChooseUnbinder<T> unbinder = new PictureChooseUnbinder<>(target);
		// findRequiredView fails if the layout lacks the view; castView then casts it to the
		// field's type.
		target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'"), R.id.db, "field 'mRecyclerView'");
		return unbinder;
	}

	protected static final class PictureChooseUnbinder<T extends PictureChooseActivity> implements Unbinder {
		private T activity;

		protected PictureChooseUnbinder(T activity) {
			this.activity = activity;
		}

		@Override
		public final void unbind() {
			// Unbinding twice is an error; the first call drops the activity reference, so the
			// second one is caught here.
			if (activity == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}

			activity.mRecyclerView = null;

			activity = null;
		}
	}
}
