/*
 * Butter Knife view binder for OriginalAdapter.ViewHolder. bind looks up three required child
 * views by id, casts them into the holder's fields and returns an unbinder that later nulls those
 * same fields. The unbinder can be used once; a second unbind throws.
 */
package com.tortenex.miki.fragment.original;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tortenex.miki.R;

public class OriginalAdapter$ViewHolder$$ViewBinder<T extends OriginalAdapter.ViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewHolderUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with the given field description when the id is missing, and
        // castView fails when the view has the wrong type, so a layout mismatch shows up at bind
        // time.
        target.mImageDraweeView = finder.castView(finder.<View>findRequiredView(source, R.id.eg,
                "field 'mImageDraweeView'"), R.id.eg, "field 'mImageDraweeView'");
        target.mViewTextView = finder.castView(finder.<View>findRequiredView(
                source, R.id.et, "field 'mViewTextView'"), R.id.et, "field 'mViewTextView'");
        target.mTitleTextView = finder.castView(finder.<View>findRequiredView(
                source, R.id.dy, "field 'mTitleTextView'"), R.id.dy, "field 'mTitleTextView'");
        return unbinder;
    }

    /**
     * Overridable hook that lets a subclass binder supply an unbinder that also releases extra
     * fields.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends OriginalAdapter.ViewHolder> implements Unbinder {
        private T holder;

        protected ViewHolderUnbinder(T target) {
            this.holder = target;
        }

        @Override
        public final void unbind() {
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(holder);
            holder = null;
        }

        /**
         * Sets each of the three bound fields back to null so the holder no longer keeps
         * references to its views.
         */
        protected void releaseViews(T target) {
            target.mImageDraweeView = null;
            target.mViewTextView = null;
            target.mTitleTextView = null;
        }
    }
}
