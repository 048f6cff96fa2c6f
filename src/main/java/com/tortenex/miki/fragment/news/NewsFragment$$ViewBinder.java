/*
 * Assigns the news fragment's recycler view and swipe-refresh layout from views found by id, and
 * returns an unbinder that nulls both fields.
 */
package com.tortenex.miki.fragment.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class NewsFragment$$ViewBinder<T extends NewsFragment>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Unlike the holder binders, this class is final and builds its unbinder directly, with no
    // overridable factory.
    FragmentUnbinder<T> unbinder = new FragmentUnbinder<T>(target);
    target.mRecyclerView = finder.castView(
        finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'"), R.id.db,
        "field 'mRecyclerView'");
    target.mSwipeRefreshLayout = finder.castView(
        finder.findRequiredView(source, R.id.ck, "field 'mSwipeRefreshLayout'"), R.id.ck,
        "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  protected static final class FragmentUnbinder<T extends NewsFragment>
      implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first one nulled the target.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.mRecyclerView = null;
      target.mSwipeRefreshLayout = null;

      target = null;
    }
  }
}
