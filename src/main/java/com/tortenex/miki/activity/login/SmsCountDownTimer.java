/*
 * Drives the SMS button's label during the resend wait, then restores its text and enables it.
 */
package com.tortenex.miki.activity.login;

import android.os.CountDownTimer;

import com.tortenex.miki.R;

import java.util.Locale;

class SmsCountDownTimer extends CountDownTimer {

    final LoginActivity activity;

    SmsCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        // Shows whole seconds left, padded to two columns, so 9500 ms remaining prints " 9/60s".
        activity.mSmsButton.setText(String.format(Locale.CHINA, "%2d/60s", l / 1000));
    }

    @Override
    public void onFinish() {
        activity.mSmsButton.setText(R.string.c8);
        activity.mSmsButton.setEnabled(true);
    }
}
