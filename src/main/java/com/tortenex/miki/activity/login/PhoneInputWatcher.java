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
     * The phone number is read from mPhoneEditText, while the length check uses the watched text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // For a number StringUtil.isPhone accepts, the login button follows the watched length. 4
        // characters enables it, 3 or 5 disable it.
        if (StringUtil.isPhone(activity.mPhoneEditText.getText().toString())) {
            if (editable.length() == 4) {
                activity.mLoginButton.setEnabled(true);
            } else {
                activity.mLoginButton.setEnabled(false);
            }
        }
    }
}
