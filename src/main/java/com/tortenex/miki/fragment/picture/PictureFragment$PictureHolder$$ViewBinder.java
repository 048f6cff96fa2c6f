/*
 * Binds the swipe refresh layout and recycler view that PictureHolder needs from the content
 * inflated out of the view stub, and supplies a one-shot unbinder. createUnbinder and unbindFields
 * are protected hooks: a subclass binder can clear more fields, while unbind keeps the check that
 * throws on a second call.
 */
package com.tortenex.miki.fragment.picture;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public class PictureFragment$PictureHolder$$ViewBinder<T extends PictureFragment.PictureHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // Both views are required, so content missing either id makes PictureHolder construction fail
    // inside loadData.
    view = finder.findRequiredView(source, R.id.ck, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.ck, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.db, "field 'mRecyclerView'");
    return unbinder;
  }

  protected PictureHolderUnbinder<T> createUnbinder(T target) {
    return new PictureHolderUnbinder<>(target);
  }
  protected static class PictureHolderUnbinder<T extends PictureFragment.PictureHolder> implements Unbinder {
    private T target;

    protected PictureHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mSwipeRefreshLayout = null;
      target.mRecyclerView = null;
    }
  }
}
