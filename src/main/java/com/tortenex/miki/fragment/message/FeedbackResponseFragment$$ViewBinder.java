/*
 * Binds the feedback fragment's loading layout ft and view stub e8 into its fields, throwing if
 * either is missing or of the wrong type, and returns an Unbinder that nulls both fields.
 */
package com.tortenex.miki.fragment.message;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class FeedbackResponseFragment$$ViewBinder<T extends FeedbackResponseFragment>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FeedbackFragmentBindings bindings = new FeedbackFragmentBindings<>(target);
        // The fields are package-visible in the fragment, which lets this binder in the same
        // package assign them directly.
        target.mLoadingLayout = finder.castView(finder.findRequiredView
                (source, R.id.ft, "field 'mLoadingLayout'"), R.id.ft, "field 'mLoadingLayout'");
        target.mViewStub = finder.castView(finder.findRequiredView
                (source, R.id.e8, "field 'mViewStub'"), R.id.e8, "field 'mViewStub'");
        return bindings;
    }

    protected static final class FeedbackFragmentBindings<T extends FeedbackResponseFragment>
            implements Unbinder{

        private T fragment;

        protected FeedbackFragmentBindings(T target) {
            fragment = target;
        }

        @Override
        public final void unbind() {
            // A null fragment means the bindings were already cleared; the fragment's
            // onDestroyView calls unbind once per created view.
            if (fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                fragment.mLoadingLayout = null;
                fragment.mViewStub = null;

                fragment = null;
            }
        }
    }

}
