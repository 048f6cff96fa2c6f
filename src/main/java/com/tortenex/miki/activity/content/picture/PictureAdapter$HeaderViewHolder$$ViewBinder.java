/*
 * Connects a HeaderViewHolder to its layout. bind looks up the views with ids dy and ei in source,
 * casts them to the holder's field types and stores them, then returns an unbinder that later
 * nulls those fields. createUnbinder is a protected hook, so a subclass can return an unbinder
 * that clears more fields.
 */
package com.tortenex.miki.activity.content.picture;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class PictureAdapter$HeaderViewHolder$$ViewBinder<T extends PictureAdapter.HeaderViewHolder>  implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        HeaderViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.dy, "field \'mTitleTextView\'"), R.id.dy, "field \'mTitleTextView\'");
        target.mTimeTextView = finder.castView(finder.findRequiredView(source, R.id.ei, "field \'mTimeTextView\'"), R.id.ei, "field \'mTimeTextView\'");
        return unbinder;
    }

    protected HeaderViewHolderUnbinder<T> createUnbinder(T target) {
        return new HeaderViewHolderUnbinder<>(target);
    }

    protected static class HeaderViewHolderUnbinder<T extends PictureAdapter.HeaderViewHolder> implements Unbinder {
        private T target;

        protected HeaderViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks the unbinder as already used, so a second unbind throws instead
            // of running clearViews on null.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.mTitleTextView = null;
            target.mTimeTextView = null;
        }
    }
}
