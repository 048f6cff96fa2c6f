/*
 * Connects a RecommendedDataViewHolder to its layout. bind stores the view with id eg as the image
 * and the view with id dy as the title, and the returned unbinder nulls both fields when unbind is
 * called.
 */
package com.tortenex.miki.activity.content.picture;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class PictureAdapter$RecommendedDataViewHolder$$ViewBinder<T extends PictureAdapter.RecommendedDataViewHolder>  implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        RecommendedDataViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.mImageDraweeView = finder.castView(finder.findRequiredView(source, R.id.eg, "field \'mImageDraweeView\'"), R.id.eg, "field \'mImageDraweeView\'");
        target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.dy, "field \'mTitleTextView\'"), R.id.dy, "field \'mTitleTextView\'");
        return unbinder;
    }

    protected RecommendedDataViewHolderUnbinder<T> createUnbinder(T target) {
        return new RecommendedDataViewHolderUnbinder<>(target);
    }

    protected static class RecommendedDataViewHolderUnbinder<T extends PictureAdapter.RecommendedDataViewHolder> implements Unbinder {
        private T target;

        protected RecommendedDataViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        /**
         * Both fields are nulled together so the holder keeps no view references after unbinding;
         * unbind calls this before dropping its target.
         */
        protected void clearViews(T target) {
            target.mImageDraweeView = null;
            target.mTitleTextView = null;
        }
    }
}
