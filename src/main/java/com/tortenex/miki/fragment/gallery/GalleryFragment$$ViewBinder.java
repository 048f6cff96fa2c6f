/*
 * Looks up view e9 in the fragment's layout, casts it and stores it in mImageDraweeView, returning
 * an Unbinder that later sets that field back to null.
 */
package com.tortenex.miki.fragment.gallery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class GalleryFragment$$ViewBinder<T extends GalleryFragment>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        GalleryBindings bindings = new GalleryBindings<>(target);
        // castView casts the found view to the field's type; a view of another type makes it
        // throw, with the field name in the message.
        target.mImageDraweeView = finder.castView(finder.findRequiredView
                (source, R.id.e9, "field 'mImageDraweeView'"), R.id.e9, "field 'mImageDraweeView'");
        return bindings;
    }

    protected static final class GalleryBindings<T extends GalleryFragment>
            implements Unbinder{

        private T fragment;

        protected GalleryBindings(T target) {
            fragment = target;
        }

        @Override
        public final void unbind() {
            // Unbinding twice throws, since the first call nulls the fragment reference after
            // clearing the view field.
            if (fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                fragment.mImageDraweeView = null;

                fragment = null;
            }
        }
    }

}
