/*
 * Runs when the user confirms the quit dialog. It clears the stored user through UserSession and
 * hides the logout entry, which initViews shows again only while someone is logged in.
 */
package com.tortenex.miki.activity.setting;

import android.view.View;

import com.tortenex.miki.app.UserSession;
import com.tortenex.miki.entity.UserEntity;
import com.tortenex.miki.fragment.dialog.QuitBottomDialogFragment;

class LogoutListener implements QuitBottomDialogFragment.QuitDialogListener {
    final SettingActivity activity;

    LogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        UserSession.updateUser(activity, (UserEntity) null);
        activity.mLogoutTextView.setVisibility(View.GONE);
    }
}
