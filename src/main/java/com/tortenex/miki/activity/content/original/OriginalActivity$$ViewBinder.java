/*
 * Binds the activity's list and swipe-refresh fields to views found in the given source and
 * returns an unbinder that later sets them back to null. The unbinder keeps the activity only
 * until unbind runs, and a second unbind throws.
 */
package com.tortenex.miki.activity.content.original;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class OriginalActivity$$ViewBinder<T extends OriginalActivity>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder,
                                        final T target,
                                        final Object source) {
    // The unbinder is created before any lookup but is returned only after both required views
    // have been found and cast.
    ActivityUnbinder<T> unbinder = new ActivityUnbinder<>(target);

    View view;
    view = finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.db, "field 'mRecyclerView'");

    view = finder.findRequiredView(source, R.id.ck, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.ck, "field 'mSwipeRefreshLayout'");

    return unbinder;
  }

  protected static final class ActivityUnbinder<T extends OriginalActivity> implements Unbinder {
    private T activity;

    protected ActivityUnbinder(final T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // A null activity means unbind already ran, so a repeated call fails instead of quietly
      // doing nothing.
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      activity.mRecyclerView = null;
      activity.mSwipeRefreshLayout = null;

      this.activity = null;
    }
  }
}
