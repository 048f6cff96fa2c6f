/*
 * Binds a collection row's image, watermark, title and time views by id into a ViewHolder's
 * fields. It returns an unbinder that later sets those fields back to null. Each lookup goes
 * through the finder as a required view, so a missing id fails the bind. createUnbinder and
 * clearBindings are protected, so a subclass can supply its own unbinder or clear more fields.
 * unbind calls clearBindings once and then drops the holder reference.
 */
package com.tortenex.miki.activity.collect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class CollectionAdapter$ViewHolder$$ViewBinder<T extends CollectionAdapter.ViewHolder>
        implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        HolderUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.eg, "field 'mImageDraweeView'");
        target.mImageDraweeView = finder.castView(view, R.id.eg, "field 'mImageDraweeView'");
        view = finder.findRequiredView(source, R.id.eo, "field 'mWatermarkImageView'");
        target.mWatermarkImageView = finder.castView(view, R.id.eo, "field 'mWatermarkImageView'");
        view = finder.findRequiredView(source, R.id.dy, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.dy, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.ei, "field 'mTimeTextView'");
        target.mTimeTextView = finder.castView(view, R.id.ei, "field 'mTimeTextView'");
        return unbinder;
    }

    protected HolderUnbinder<T> createUnbinder(T target) {
        return new HolderUnbinder<>(target);
    }

    protected static class HolderUnbinder<T extends CollectionAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected HolderUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A repeated unbind finds the holder reference already dropped and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearBindings(target);

            target = null;
        }

        protected void clearBindings(T target) {
            target.mImageDraweeView = null;
            target.mWatermarkImageView = null;
            target.mTitleTextView = null;
            target.mTimeTextView = null;
        }
    }
}
