/*
 * Binds the fragment's loading layout and view stub from its root view, and returns an unbinder
 * that clears both fields. Unlike the row binders, this unbinder is final and has no unbindFields
 * step. A second unbind throws, because the target reference is dropped after the first.
 */
package com.tortenex.miki.fragment.picture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class PictureFragment$$ViewBinder<T extends PictureFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = new FragmentUnbinder<>(target);
    View view;
    // Both ids must exist in the layout inflated by onCreateView, or binding fails there.
    view = finder.findRequiredView(source, R.id.ft, "field 'mLoadingLayout'");
    target.mLoadingLayout = finder.castView(view, R.id.ft, "field 'mLoadingLayout'");
    view = finder.findRequiredView(source, R.id.e8, "field 'mViewStub'");
    target.mViewStub = finder.castView(view, R.id.e8, "field 'mViewStub'");
    return unbinder;
  }

  protected static final class FragmentUnbinder<T extends PictureFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mLoadingLayout = null;
      target.mViewStub = null;

      target = null;
    }
  }
}
