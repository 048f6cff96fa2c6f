/*
 * Binds a RemindFragment's recycler view and swipe refresh layout by id and returns an unbinder
 * that nulls both fields. The unbinder holds the target only until its first unbind; a second call
 * throws.
 */
package com.tortenex.miki.fragment.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class RemindFragment$$ViewBinder<T extends RemindFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    RemindUnbinder<T> unbinder = new RemindUnbinder(target);
    View view;
    // Each required lookup fails with the field name if the id is missing, and the result is then
    // cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.db, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ck, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.ck, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  protected static final class RemindUnbinder<T extends RemindFragment> implements Unbinder {
    private T target;

    protected RemindUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;
      target = null;
    }
  }
}
