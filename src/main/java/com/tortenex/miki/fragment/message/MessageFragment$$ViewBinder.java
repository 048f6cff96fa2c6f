/*
 * Binds the two views of a MessageFragment by id and later clears them. bind looks each view up in
 * source, casts it to the field's type and stores it on the target. It then returns an unbinder
 * that nulls those same two fields.
 */
package com.tortenex.miki.fragment.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    MessageUnbinder<T> unbinder = new MessageUnbinder(target);
    View view;
    // findRequiredView raises an error naming the field if the id is absent from the view tree.
    view = finder.findRequiredView(source, R.id.ft, "field 'mLoadingLayout'");
    target.mLoadingLayout = finder.castView(view, R.id.ft, "field 'mLoadingLayout'");
    view = finder.findRequiredView(source, R.id.e8, "field 'mViewStub'");
    target.mViewStub = finder.castView(view, R.id.e8, "field 'mViewStub'");
    return unbinder;
  }

  protected static final class MessageUnbinder<T extends MessageFragment> implements Unbinder {
    private T target;

    protected MessageUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mLoadingLayout = null;
      target.mViewStub = null;
      target = null;
    }
  }
}
