/*
 * Binds MainActivity's annotated view fields once the layout is set: bind finds each required view
 * by id, casts it to the field's type and stores it on the target, then attaches the refresh
 * button's click listener. The returned BindingHolder keeps the target and the button so that
 * unbind can later null every field and detach the listener. Because the lookups are required
 * ones, bind fails if an id is missing from the current layout.
 */
package com.tortenex.miki.activity.main;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        BindingHolder<T> holder = new BindingHolder<>(target);
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.cp, "field 'mToolbar'"), R
                .id.cp, "field 'mToolbar'");
        target.mDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.d5, "field 'mDrawerLayout'"),
                R.id.d5, "field 'mDrawerLayout'");
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.d8, "field 'mTabLayout'"), R
                .id.d8, "field 'mTabLayout'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.cq, "field 'mViewPager'"), R
                .id.cq, "field 'mViewPager'");
        target.mNavigationView = finder.castView(finder.findRequiredView(source, R.id.d_, "field 'mNavigationView'"),
                R.id.d_, "field 'mNavigationView'");
        // The button view goes into a local because it is used three times: for the cast field,
        // for the holder and for attaching the listener.
        View view = finder.findRequiredView(source, R.id.d9, "field 'mRefreshFab' and method 'onClick'");
        target.mRefreshFab = finder.castView(view, R.id.d9, "field 'mRefreshFab'");
        // The holder keeps the raw view so unbind can still detach the listener after the target's
        // field has been cleared.
        holder.fabView = view;
        view.setOnClickListener(new FabClickListener(this, target));
        return holder;
    }

    protected static final class BindingHolder<T extends MainActivity> implements Unbinder {
        private T target;

        View fabView;

        protected BindingHolder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mToolbar = null;
            target.mDrawerLayout = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            target.mNavigationView = null;
            // Detaching the listener drops the button's reference to FabClickListener and, through
            // it, to the activity.
            fabView.setOnClickListener(null);
            target.mRefreshFab = null;

            this.target = null;
        }
    }
}
