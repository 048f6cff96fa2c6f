/*
 * Binds the collection screen's list and swipe-refresh views by id into the activity's fields. It
 * returns an unbinder that later sets both fields back to null. Each lookup goes through the
 * finder as a required view, so a missing id fails the bind instead of leaving a null field.
 */
package com.tortenex.miki.activity.collect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class CollectionActivity$$ViewBinder<T extends CollectionActivity>
        implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        ActivityUnbinder<T> unbinder = new ActivityUnbinder<>(target);

        View view;
        view = finder.findRequiredView(source, R.id.db, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.db, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.ck, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.ck, "field 'mSwipeRefreshLayout'");
        return unbinder;
    }

    protected static final class ActivityUnbinder<T extends CollectionActivity> implements Unbinder {
        private T activity;

        protected ActivityUnbinder(T activity) {
            this.activity = activity;
        }

        @Override public final void unbind() {
            // The first unbind drops the activity reference, so a second call throws instead of
            // clearing the fields again.
            if (activity == null) throw new IllegalStateException("Bindings already cleared.");
            activity.mRecyclerView = null;
            activity.mSwipeRefreshLayout = null;

            activity = null;
        }
    }
}
