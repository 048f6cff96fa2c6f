/*
 * Butter Knife binder for OriginalFragment. bind fills mLoadingLayout and mViewStub from the
 * inflated root and returns a FragmentUnbinder that nulls both fields again. The fragment calls
 * bind in onCreateView and unbind in onDestroyView; unbinding twice throws.
 */
package com.tortenex.miki.fragment.original;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class OriginalFragment$$ViewBinder<T extends OriginalFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        FragmentUnbinder<T> unbinder = new FragmentUnbinder<>(target);
        // Both views are required, so a layout without R.id.ft or R.id.e8, or with a different
        // view type at either id, fails during bind.
        target.mLoadingLayout = finder.castView(finder.<View>findRequiredView(source, R.id.ft,
                "field 'mLoadingLayout'"), R.id.ft, "field 'mLoadingLayout'");
        target.mViewStub = finder.castView(finder.<View>findRequiredView(source, R.id.e8,
                "field 'mViewStub'"), R.id.e8, "field 'mViewStub'");
        return unbinder;
    }

    protected final static class FragmentUnbinder<T extends OriginalFragment> implements Unbinder {
        private T fragment;

        protected FragmentUnbinder(T target) {
            this.fragment = target;
        }

        @Override
        public final void unbind() {
            if (fragment == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            fragment.mLoadingLayout = null;
            fragment.mViewStub = null;
            this.fragment = null;
        }
    }
}
