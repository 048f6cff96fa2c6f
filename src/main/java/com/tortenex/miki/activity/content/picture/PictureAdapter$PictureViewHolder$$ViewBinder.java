/*
 * Connects a PictureViewHolder to its layout by looking up the required view with id eg, casting
 * it to the holder's image field and storing it. The returned unbinder nulls that field once.
 */
package com.tortenex.miki.activity.content.picture;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class PictureAdapter$PictureViewHolder$$ViewBinder<T extends PictureAdapter.PictureViewHolder>  implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PictureViewHolderUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the field in the failure raised when no view with that id
        // is found.
        target.mImageDraweeView = finder.castView(finder.findRequiredView(source, R.id.eg, "field \'mImageDraweeView\'"), R.id.eg, "field \'mImageDraweeView\'");
        return unbinder;
    }

    protected PictureViewHolderUnbinder<T> createUnbinder(T target) {
        return new PictureViewHolderUnbinder<>(target);
    }

    protected static class PictureViewHolderUnbinder<T extends PictureAdapter.PictureViewHolder> implements Unbinder {
        private T target;

        protected PictureViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // unbind may run once per binding: it clears the field and then drops the target, so a
            // repeat call finds null and throws IllegalStateException.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.mImageDraweeView = null;
        }
    }
}
