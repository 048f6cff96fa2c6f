package com.tortenex.miki.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.torlavio.androidlib.util.StringUtil;

class PhoneInputWatcher implements TextWatcher {
    final LoginActivity activity;

    PhoneInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Watches both fields: the login button is enabled only for a valid phone and a 4-digit code.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        activity.mLoginButton.setEnabled(StringUtil.isPhone(activity.mPhoneEditText.getText().toString())
                && activity.mCodeEditText.length() == 4);
    }
}
