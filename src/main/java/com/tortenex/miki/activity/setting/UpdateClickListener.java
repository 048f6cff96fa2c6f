/*
 * Forwards debounced clicks on the update view to SettingActivity.onClick. There the view id
 * selects update, which checks whether a version check is due.
 */
package com.tortenex.miki.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdateClickListener extends DebouncingOnClickListener {
    final SettingActivity$$ViewBinder binder;

    final SettingActivity activity;

    UpdateClickListener(SettingActivity$$ViewBinder binder,
            SettingActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
