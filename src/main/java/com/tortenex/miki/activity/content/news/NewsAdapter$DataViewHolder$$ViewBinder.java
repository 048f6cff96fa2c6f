/*
 * Binds a DataViewHolder's image and title fields to the views with ids eg and dy in the given
 * source. It returns an Unbinder that sets those fields back to null. findRequiredView fails when
 * either view is missing from the layout.
 */
package com.tortenex.miki.activity.content.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class NewsAdapter$DataViewHolder$$ViewBinder<T extends NewsAdapter.DataViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is built through the protected createUnbinder, so a subclass can return one
        // that clears more fields.
        DataViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mImageDraweeView = finder.castView(finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'"), R.id.eg, "field 'mImageDraweeView'");
        target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.dy, "field 'mTitleTextView'"), R.id.dy, "field 'mTitleTextView'");
        return unbinder;
    }

    protected DataViewHolderUnbinder<T> createUnbinder(T target) {
        return new DataViewHolderUnbinder<>(target);
    }

    protected static class DataViewHolderUnbinder<T extends NewsAdapter.DataViewHolder> implements Unbinder {
        private T target;

        protected DataViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first call nulls target.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                // Nulling the target makes the unbinder single-use, and it stops holding a
                // reference to the holder.
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.mImageDraweeView = null;
            target.mTitleTextView = null;
        }
    }
}
