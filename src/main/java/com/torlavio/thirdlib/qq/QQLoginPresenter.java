/*
 * Drives a QQ login from an Activity and hands the user's profile to an IQQLoginView. onCreate
 * builds the Tencent instance and points one static listener at this presenter. login then either
 * starts the SDK flow or, when tencent.ra() is true, goes straight to a user-info request. Results
 * flow from onActivityResult into the listener and on to onAuthResult, onError or onCancel. A
 * successful auth is stored on the Tencent instance before the profile is fetched and parsed with
 * Gson.
 */
package com.torlavio.thirdlib.qq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torlavio.androidlib.util.Logs;
import com.torlavio.thirdlib.entity.QQUserInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录
 */
public final class QQLoginPresenter {
    private final Gson gson = new Gson();
    private final String appId;
    private Activity mActivity;
    private IQQLoginView view;
    private Tencent tencent;
    /**
     * Static, so one listener is shared by every instance, and only the presenter that last called
     * onCreate receives callbacks.
     */
    private static final QQLoginUiListener uiListener = new QQLoginUiListener();

    public QQLoginPresenter(Activity activity, IQQLoginView view, String appId) {
        mActivity = activity;
        this.view = view;
        this.appId = appId;
    }

    public void onCreate() {
        // Uses the application context. login, onAuthResult and fetchUserInfo dereference tencent,
        // so they need onCreate first and must not run after onDestroy.
        tencent = Tencent.d(appId, mActivity.getApplicationContext());
        uiListener.setPresenter(this);
    }

    public void onDestroy() {
        // clear detaches only if the listener still targets this presenter, so destroying an older
        // instance leaves a newer one attached.
        uiListener.clear(this);
        tencent = null;
        view = null;
        mActivity = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The static SDK handler delivers the result to the shared listener, which must already
        // point at a live presenter.
        Tencent.b(requestCode, resultCode, data, uiListener);
    }

    public void login() {
        if (!tencent.ra()) {
            tencent.b(mActivity, "all", uiListener);
        } else {
            fetchUserInfo();
        }
    }

    private static class QQLoginUiListener implements IUiListener {
        private QQLoginPresenter presenter;

        public void clear(QQLoginPresenter presenter) {
            if (this.presenter == presenter) {
                this.presenter = null;
            }
        }

        public void setPresenter(QQLoginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void v(Object response) {
            if (presenter != null) {
                // The response is cast to JSONObject, so any other type throws ClassCastException
                // here.
                presenter.onAuthResult((JSONObject) response);
            }
        }

        @Override
        public void c(UiError e) {
            if (presenter != null) {
                presenter.onError(e);
            }
        }

        @Override
        public void onCancel() {
            if (presenter != null) {
                presenter.onCancel();
            }
        }
    }

    public void onAuthResult(JSONObject response) {
        // Null responses or responses with empty text are dropped without telling the view.
        if (null == response || TextUtils.isEmpty(response.toString())) {
            return;
        }
        saveAuthInfo(response);
        // ra() is checked again after saving, so the profile is fetched only if it passes once the
        // new values are stored.
        if (tencent.ra()) {
            fetchUserInfo();
        }
    }

    public void onCancel() {
        view.onCancel();
    }

    public void onError(UiError e) {
        view.onError(e);
    }

    private void saveAuthInfo(JSONObject object) {
        try {
            String accessToken = object.getString("access_token");
            String expiresIn = object.getString("expires_in");
            String openId = object.getString("openid");
            // All three values must be non-empty. A missing key makes getString throw
            // JSONException, which is only logged, so nothing is stored.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                tencent.G(accessToken, expiresIn);
                tencent.bk(openId);
            }
        } catch (Exception e) {
            Logs.e(e.getMessage());
        }
    }

    public String getOpenId() {
        // Gives an empty string once onDestroy has cleared tencent.
        return tencent != null ? tencent.qD() : "";
    }

    private void fetchUserInfo() {
        final UserInfo userInfo = new UserInfo(mActivity.getApplicationContext(), tencent.sz());
        userInfo.a(new UserInfoListener());
    }

    /**
     * Non-static so it can use the presenter's gson and view. A result after onDestroy finds view
     * null and is dropped.
     */
    private final class UserInfoListener implements IUiListener {
        @Override
        public void v(Object o) {
            Logs.e(o.toString());
            // The SDK response is parsed from its toString text, and this parsing happens even
            // when view is already null.
            QQUserInfo info = gson.fromJson(o.toString(), QQUserInfo.class);
            if (view != null) {
                view.onUserInfo(info);
            }
        }

        @Override
        public void c(UiError e) {
            if (view != null) {
                view.onError(e);
            }
        }

        @Override
        public void onCancel() {
            if (view != null) {
                view.onCancel();
            }
        }
    }

    public interface IQQLoginView {
        void onCancel();

        void onUserInfo(QQUserInfo info);

        void onError(UiError e);
    }
}
