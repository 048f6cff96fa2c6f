/*
 * Binds SettingActivity's two switches and two text views, and wires clicks on the logout,
 * clear-cache and update views to the activity's onClick through debouncing listeners. The
 * returned unbinder keeps the three clicked views so it can remove their listeners, and it nulls
 * the activity fields. It works only once.
 */
package com.tortenex.miki.activity.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tortenex.miki.R;

public final class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SettingActivity$$ViewBinder.SettingBindingUnbinder<T> viewBinder = new SettingActivity$$ViewBinder.SettingBindingUnbinder<T>(target);

    View view;
    target.mPushSwitch = finder.castView(finder.findRequiredView(source, R.id.dc, "field 'mPushSwitch'"), R.id.dc, "field 'mPushSwitch'");
    target.mGirlSwitch = finder.castView(finder.findRequiredView(source, R.id.dd, "field 'mGirlSwitch'"), R.id.dd, "field 'mGirlSwitch'");
    target.mCacheTextView = finder.castView(finder.findRequiredView(source, R.id.df, "field 'mCacheTextView'"), R.id.df, "field 'mCacheTextView'");
    // The logout view is both a field and a click target, so one lookup serves both, and its
    // description names both uses for the missing-view error.
    view = finder.findRequiredView(source, R.id.di, "field 'mLogoutTextView' and method 'onClick'");
    target.mLogoutTextView = finder.castView(view, R.id.di, "field 'mLogoutTextView'");
    viewBinder.logoutView = view;
    view.setOnClickListener(new LogoutClickListener(this, target));
    // The clear-cache and update views are click targets only. No activity field refers to them,
    // so the unbinder stores them to detach their listeners later.
    view = finder.findRequiredView(source, R.id.de, "method 'onClick'");
    viewBinder.clearCacheView = view;
    view.setOnClickListener(new ClearCacheClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dg, "method 'onClick'");
    viewBinder.updateView = view;
    view.setOnClickListener(new UpdateClickListener(this, target));

    return viewBinder;
  }

  protected static final class SettingBindingUnbinder<T extends SettingActivity> implements Unbinder {
    private T activity;

    /**
     * Held only so unbind can detach the click listeners set in bind.
     */
    View logoutView;

    View clearCacheView;

    View updateView;

    protected SettingBindingUnbinder(T activity) {
      this.activity = activity;
    }

    @Override
    public final void unbind() {
      // A second unbind finds the activity already cleared and throws.
      if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      activity.mPushSwitch = null;
      activity.mGirlSwitch = null;
      activity.mCacheTextView = null;
      logoutView.setOnClickListener(null);
      activity.mLogoutTextView = null;
      clearCacheView.setOnClickListener(null);
      updateView.setOnClickListener(null);

      this.activity = null;
    }
  }
}
