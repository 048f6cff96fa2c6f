/*
 * Binds a folder row's image view and text view into an AlbumFolderAdapter.ViewHolder and returns
 * an unbinder that clears them. bind obtains the unbinder through createUnbinder before the
 * lookups, and unbind delegates field clearing to unbindViews, so a subclass can override either
 * hook. unbind runs once and throws on a repeat because it nulls its target.
 */
package com.tortenex.miki.activity.album;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class AlbumFolderAdapter$ViewHolder$$ViewBinder<T extends AlbumFolderAdapter.ViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewHolderUnbinder unbinder = createUnbinder(target);
        target.mImageDraweeView = finder.castView(finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'"), R.id.eg, "field 'mImageDraweeView'");
        target.mFolderTextView = finder.castView(finder.findRequiredView(source, R.id.em, "field 'mFolderTextView'"), R.id.em, "field 'mFolderTextView'");
        return unbinder;
    }

    /**
     * Overridable factory, so subclasses can supply an unbinder that also clears their own extra
     * fields.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder(target);
    }

    protected static class ViewHolderUnbinder<T extends AlbumFolderAdapter.ViewHolder>
            implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T holder = this.target;
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbindViews(holder);

            this.target = null;
        }

        /**
         * Reached only with a non-null holder, after the already-cleared check in unbind.
         */
        protected void unbindViews(T holder) {
            holder.mImageDraweeView = null;
            holder.mFolderTextView = null;
        }
    }
}
