/*
 * Binds VideoAdapter.ViewHolder's two views at runtime: bind creates the unbinder, then finds each
 * required view by id in the row and casts it into the holder field, throwing when the row layout
 * lacks one. The returned unbinder nulls those fields once and throws if called again.
 */
package com.tortenex.miki.activity.content.video;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

// ButterKnife finds this class by its name
public class VideoAdapter$ViewHolder$$ViewBinder<T extends VideoAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewHolderUnbinder unbinder = createUnbinder(target);
        target.mImageDraweeView = finder.castView(finder.findRequiredView(source, R.id.eg,
                "field 'mImageDraweeView'"), R.id.eg, "field 'mImageDraweeView'");
        target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.dy,
                "field 'mTitleTextView'"), R.id.dy, "field 'mTitleTextView'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass can return an unbinder that clears more fields.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends VideoAdapter.ViewHolder> implements Unbinder {
        private T holder;

        protected ViewHolderUnbinder(T holder) {
            this.holder = holder;
        }

        @Override
        public final void unbind() {
            // The holder reference doubles as the bound marker; it is nulled after clearing, so a
            // second unbind fails here.
            if (holder == null) throw new IllegalStateException("Bindings already cleared.");
            clearBindings(holder);
            holder = null;
        }

        /**
         * Overridable so a subclass can clear its own fields as well; unbind calls it before
         * forgetting the holder.
         */
        protected void clearBindings(T holder) {
            holder.mImageDraweeView = null;
            holder.mTitleTextView = null;
        }
    }
}
