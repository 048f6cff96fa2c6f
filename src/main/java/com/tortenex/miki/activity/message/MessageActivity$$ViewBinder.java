/*
 * Binds MessageActivity's tab layout and view pager and returns an unbinder that clears both
 * fields. Each view is looked up with findRequiredView, so a layout that lacks either view fails
 * during binding instead of later.
 */
package com.tortenex.miki.activity.message;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and holds the target until unbind clears the
    // fields.
    MessageActivity$$ViewBinder.BindingUnbinder<T> viewBinder = new MessageActivity$$ViewBinder.BindingUnbinder<T>(target);

    target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.d8, "field 'mTabLayout'"), R.id.d8, "field 'mTabLayout'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.cq, "field 'mViewPager'"), R.id.cq, "field 'mViewPager'");

    return viewBinder;
  }

  protected static final class BindingUnbinder<T extends MessageActivity> implements Unbinder {
    private T activity;

    protected BindingUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // unbind works once; a second call finds the target already cleared and throws.
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      activity.mTabLayout = null;
      activity.mViewPager = null;

      // Dropping the target marks this unbinder as used and stops it holding the activity.
      this.activity = null;
    }
  }
}
