/*
 * Binds the image and title fields of a data row holder to views in the given source, then returns
 * an unbinder that nulls them. The unbinder comes from the overridable createUnbinder and clears
 * fields in the overridable unbindViews. A subclass binder for a subclass holder can therefore add
 * its own fields, while the final unbind keeps its null check and its last reset of the holder.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class OriginalContentAdapter$DataViewHolder$$ViewBinder<T extends OriginalContentAdapter.DataViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder,
                                        final T target,
                                        final Object source) {
        DataViewHolderUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'");
        target.mImageDraweeView = finder.castView(view, R.id.eg, "field 'mImageDraweeView'");

        view = finder.findRequiredView(source, R.id.dy, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.dy, "field 'mTitleTextView'");

        return unbinder;
    }

    protected static class DataViewHolderUnbinder<T extends OriginalContentAdapter.DataViewHolder> implements Unbinder {
        private T holder;

        protected DataViewHolderUnbinder(final T holder) {
            this.holder = holder;
        }

        @Override
        public final void unbind() {
            // holder becomes null only after a complete unbind, so a repeated call throws instead
            // of clearing the fields twice.
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(holder);

            this.holder = null;
        }

        protected void unbindViews(T holder) {
            holder.mImageDraweeView = null;
            holder.mTitleTextView = null;
        }
    }

    protected DataViewHolderUnbinder<T> createUnbinder(T target) {
        return new DataViewHolderUnbinder<>(target);
    }
}
