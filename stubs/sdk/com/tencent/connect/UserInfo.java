/*
 * Stand-in for the QQ open SDK's get_user_info request (not served; a sign-in and share service).
 * It answers like Tencent.login: an error without QQ, else Tencent.testAnswer.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        if (Tencent.testAnswer == null) {
            listener.onError(new UiError(-6, "未安装QQ", null));
        } else {
            listener.onComplete(Tencent.testAnswer);
        }
    }
}
