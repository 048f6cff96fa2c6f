/*
 * Runs a QQ sign-in through the Tencent SDK and passes the resulting profile to a view. The host
 * activity must call onCreate before login, forward onActivityResult, and call onDestroy at the
 * end. If the session is still valid, login skips the SDK's authorization screen and goes straight
 * to fetchUserInfo. Authorization results reach one static QQLoginUiListener, which routes them to
 * whichever presenter registered last. handleLoginResult stores the token and then requests the
 * profile; a per-call BaseListener parses that profile with Gson into QQUserInfo.
 */
package com.tortenex.miki.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tortenex.miki.presenter.entity.QQUserInfo;
import com.torlavio.androidlib.util.Logs;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public final class QQLoginPresenter {
    private final String appId;
    /**
     * Null until onCreate and again after onDestroy; login, handleLoginResult and fetchUserInfo
     * use it without a check, so they must run between those calls, while getOpenId alone
     * tolerates null.
     */
    private Tencent tencent;
    private IQQLoginView view;
    private final Gson gson;
    private Activity mActivity;
    /**
     * Shared by every instance, so only the most recently created presenter receives login
     * callbacks.
     */
    private static final QQLoginUiListener uiListener;

    static {
        uiListener = new QQLoginUiListener();
    }

    public QQLoginPresenter(final Activity activity, final IQQLoginView view, final String appId) {
        this.gson = new Gson();
        this.mActivity = activity;
        this.view = view;
        this.appId = appId;
    }

    public void onCreate() {
        this.tencent = Tencent.createInstance(this.appId, this.mActivity.getApplicationContext());
        QQLoginPresenter.uiListener.setPresenter(this);
    }

    public void onDestroy() {
        // Clears the listener only if it still points here, so destroying an older presenter after
        // a newer one's onCreate leaves the newer registration in place.
        QQLoginPresenter.uiListener.clearPresenter(this);
        this.tencent = null;
        this.view = null;
        this.mActivity = null;
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Without this forwarding the SDK never parses the returned intent and handleLoginResult
        // is never reached.
        Tencent.onActivityResultData(requestCode, resultCode, intent, QQLoginPresenter.uiListener);
    }

    public void login() {
        if (!this.tencent.isSessionValid()) {
            this.tencent.login(this.mActivity, "all", QQLoginPresenter.uiListener);
        } else {
            this.fetchUserInfo();
        }
    }

    public void handleLoginResult(final JSONObject jsonObject) {
        // A null reply, or one whose text form is empty, is dropped silently and the view gets no
        // callback.
        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
            return;
        }
        this.saveToken(jsonObject);
        // Checked again because saveToken leaves the session unchanged when a field is missing or
        // blank; then no profile is fetched and the view hears nothing.
        if (this.tencent.isSessionValid()) {
            this.fetchUserInfo();
        }
    }

    public void onLoginCancel() {
        this.view.showCancel();
    }

    public void onLoginError(final UiError uiError) {
        this.view.showError(uiError);
    }

    private void saveToken(final JSONObject jsonObject) {
        try {
            final String accessToken = jsonObject.getString("access_token");
            final String expiresIn = jsonObject.getString("expires_in");
            final String openId = jsonObject.getString("openid");
            // All three fields must be non-empty; getString throws for an absent key, which lands
            // in the catch and is only logged.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                this.tencent.setAccessToken(accessToken, expiresIn);
                this.tencent.setOpenId(openId);
            }
        } catch (Exception ex) {
            Logs.e(ex.getMessage());
        }
    }

    public String getOpenId() {
        // Returns an empty string rather than null before onCreate or after onDestroy.
        return (this.tencent != null) ? this.tencent.getOpenId() : "";
    }

    private void fetchUserInfo() {
        // Relies on the token and open id set by saveToken; the profile reply goes to a fresh
        // BaseListener, not to the shared login listener.
        new UserInfo(this.mActivity.getApplicationContext(), this.tencent.getQQToken()).getUserInfo(new BaseListener());
    }

    private static class QQLoginUiListener implements IUiListener {
        private QQLoginPresenter presenter;

        public void clearPresenter(final QQLoginPresenter presenter) {
            if (this.presenter == presenter) {
                this.presenter = null;
            }
        }

        public void setPresenter(final QQLoginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onComplete(final Object o) {
            if (this.presenter != null) {
                // The cast is unchecked, so a completion object that is not a JSONObject raises
                // ClassCastException here.
                this.presenter.handleLoginResult((JSONObject) o);
            }
        }

        @Override
        public void onError(final UiError uiError) {
            if (this.presenter != null) {
                this.presenter.onLoginError(uiError);
            }
        }

        @Override
        public void onCancel() {
            if (this.presenter != null) {
                this.presenter.onLoginCancel();
            }
        }
    }

    /**
     * Each callback checks view because onDestroy may clear it while the profile request is still
     * running.
     */
    private final class BaseListener implements IUiListener {
        @Override
        public void onComplete(final Object o) {
            Logs.e(o.toString());
            if (QQLoginPresenter.this.view != null) {
                QQLoginPresenter.this.view.showUserInfo(QQLoginPresenter.this.gson.fromJson(o.toString(), QQUserInfo.class));
            }
        }

        @Override
        public void onError(final UiError uiError) {
            if (QQLoginPresenter.this.view != null) {
                QQLoginPresenter.this.view.showError(uiError);
            }
        }

        @Override
        public void onCancel() {
            if (QQLoginPresenter.this.view != null) {
                QQLoginPresenter.this.view.showCancel();
            }
        }
    }

    public interface IQQLoginView {
        void showUserInfo(QQUserInfo qqUserInfo);

        void showError(UiError uiError);

        void showCancel();
    }
}
