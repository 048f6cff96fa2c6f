/*
 * Wraps Tencent QQ sign-in. onCreate creates the SDK instance and points the shared static
 * listener at this object. login either starts the SDK login or, while a session is still valid,
 * goes straight to the user-info request. The login reply comes back through onActivityResult, and
 * the SDK routes it via the static listener into onLoginResult, onLoginCancel or onLoginError.
 * onLoginResult stores the token in the SDK instance, then requestUserInfo asks for the profile,
 * which QqUserInfoListener parses with Gson into QQUserInfo for the callback. onCreate must come
 * before login, and onDestroy drops the Activity, callback and SDK instance.
 */
package com.torlavio.thirdlib.qq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.thirdlib.entity.QQUserInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public final class QqLogin {
    private Activity mActivity;
    private QqLoginCallback callback;
    /**
     * Set by onCreate and cleared by onDestroy; login, onLoginResult and requestUserInfo
     * dereference it, so they need onCreate to have run first.
     */
    private Tencent tencent;
    private final String appId;
    private final Gson gson = new Gson();

    public QqLogin(Activity activity, QqLoginCallback callback, String appId) {
        mActivity = activity;
        this.callback = callback;
        this.appId = appId;
    }

    /**
     * Both steps must run before login; a later QqLogin's onCreate takes the shared listener away
     * from this one.
     */
    public void onCreate() {
        tencent = Tencent.createInstance(appId, mActivity.getApplicationContext());
        uiListener.attach(this);
    }

    /**
     * detach clears the listener only if it still points here, so destroying an older instance
     * after a newer one's onCreate leaves the newer one attached.
     */
    public void onDestroy() {
        uiListener.detach(this);
        tencent = null;
        callback = null;
        mActivity = null;
    }

    /**
     * The SDK decodes the login reply and calls uiListener, which routes it to onLoginResult,
     * onLoginCancel or onLoginError.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    /**
     * With a valid session the interactive login is skipped; otherwise the SDK login starts with
     * scope "all" and its result returns through onActivityResult.
     */
    public void login() {
        if (!tencent.isSessionValid()) {
            tencent.login(mActivity, "all", uiListener);
        } else {
            requestUserInfo();
        }
    }

    /**
     * A null or empty reply ends here with no callback at all. The token is saved first because
     * requestUserInfo builds its request from the SDK's stored token; if the session is still
     * invalid afterwards, nothing further is reported.
     */
    public void onLoginResult(JSONObject response) {
        if (response == null || TextUtils.isEmpty(response.toString())) {
            return;
        }
        saveToken(response);
        if (tencent.isSessionValid()) {
            requestUserInfo();
        }
    }

    public void onLoginCancel() {
        callback.onCancel();
    }

    public void onLoginError(UiError uiError) {
        callback.onError(uiError);
    }

    /**
     * Nothing is stored unless all three values are non-empty; a missing key throws, the message
     * is logged, and the SDK session stays as it was.
     */
    private void saveToken(JSONObject response) {
        try {
            String token = response.getString("access_token");
            String expires = response.getString("expires_in");
            String openId = response.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public String getOpenId() {
        // Returns an empty string before onCreate or after onDestroy.
        return tencent != null ? tencent.getOpenId() : "";
    }

    private void requestUserInfo() {
        UserInfo userInfo = new UserInfo(mActivity.getApplicationContext(), tencent.getQQToken());
        userInfo.getUserInfo(new QqUserInfoListener());
    }

    public interface QqLoginCallback {
        void onSuccess(QQUserInfo info);

        void onError(UiError error);

        void onCancel();
    }

    /**
     * Non-static, so it uses the enclosing instance's callback and gson as they are when a result
     * arrives. A result after onDestroy finds callback null and is dropped.
     */
    private final class QqUserInfoListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Logger.e(response.toString());
            // The reply text is parsed into QQUserInfo even when callback has already been
            // cleared; only delivery is skipped.
            QQUserInfo userInfo = gson.fromJson(response.toString(), QQUserInfo.class);
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (callback != null) {
                callback.onError(uiError);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Static, so the listener handed to the SDK holds no Activity. Results reach only the instance
     * last passed to attach, and are dropped after that instance detaches.
     */
    private static final QqLoginUiListener uiListener = new QqLoginUiListener();

    private static class QqLoginUiListener implements IUiListener {
        private QqLogin login;

        public void detach(QqLogin login) {
            if (this.login == login) {
                this.login = null;
            }
        }

        public void attach(QqLogin login) {
            this.login = login;
        }

        @Override
        public void onComplete(Object response) {
            if (login != null) {
                login.onLoginResult((JSONObject) response);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (login != null) {
                login.onLoginError(uiError);
            }
        }

        @Override
        public void onCancel() {
            if (login != null) {
                login.onLoginCancel();
            }
        }
    }


}
