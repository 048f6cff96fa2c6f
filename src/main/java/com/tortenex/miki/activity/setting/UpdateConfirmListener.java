/*
 * Continues an accepted update offer to confirmUpdateDownload, which decides whether to warn about
 * a non-Wi-Fi connection before downloading the stored Update.
 */
package com.tortenex.miki.activity.setting;

import android.content.DialogInterface;

import com.tortenex.miki.entity.net.Update;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    final Update update;

    UpdateConfirmListener(SettingActivity activity, Update update) {
        this.activity = activity;
        this.update = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmUpdateDownload(update);
    }
}
