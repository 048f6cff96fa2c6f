/*
 * Fills a ViewHolder's square layout, image view and checkbox from its item view, and returns an
 * Unbinder that nulls them again.
 */
package com.tortenex.miki.activity.album;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

/**
 * 自动生成的 View Holder 绑定器。
 */
public class PictureChooseAdapter$ViewHolder$$ViewBinder<T extends PictureChooseAdapter.ViewHolder> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder comes from createUnbinder, which a subclass can override to return its own
		// unbinder type.
		PictureViewHolderUnbinder<T> unbinder = createUnbinder(target);
		// Each lookup fails if the item layout lacks the view, then casts it to the field's type.
		target.mSquareLayout = finder.castView(finder.findRequiredView(source, R.id.ez, "field 'mSquareLayout'"), R.id.ez, "field 'mSquareLayout'");
		target.mImageDraweeView = finder.castView(finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'"), R.id.eg, "field 'mImageDraweeView'");
		target.mCheckbox = finder.castView(finder.findRequiredView(source, android.R.id.checkbox, "field 'mCheckbox'"), android.R.id.checkbox, "field 'mCheckbox'");
		return unbinder;
	}

	protected PictureViewHolderUnbinder<T> createUnbinder(T target) {
		return new PictureViewHolderUnbinder<>(target);
	}

	protected static class PictureViewHolderUnbinder<T extends PictureChooseAdapter.ViewHolder> implements Unbinder {
		private T holder;

		protected PictureViewHolderUnbinder(T holder) {
			this.holder = holder;
		}

		@Override
		public final void unbind() {
			// A second unbind throws, since the first one drops the holder reference.
			if (holder == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}

			releaseViews(holder);

			holder = null;
		}

		/**
		 * Kept as a protected hook so a subclass unbinder can null further fields; it runs before
		 * the holder reference is dropped.
		 */
		protected void releaseViews(T target) {
			target.mSquareLayout = null;
			target.mImageDraweeView = null;
			target.mCheckbox = null;
		}
	}
}
