/*
 * Stand-in for the QQ open SDK's get_user_info request (not served; a sign-in and share service).
 * It answers like Tencent.login: canceled by default, else Tencent.testAnswer.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (Tencent.testAnswer == null) {
            listener.onCancel();
        } else {
            listener.onComplete(Tencent.testAnswer);
        }
    }
}
