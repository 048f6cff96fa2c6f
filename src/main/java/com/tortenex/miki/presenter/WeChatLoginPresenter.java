/*
 * Starts a WeChat authorization request and later passes its outcome to a view. configure stores
 * the app id, the secret and the activity class that results go to, in static fields that
 * WXEntryBaseActivity reads. register creates and registers the WeChat API, and login sends the
 * request. The entry activity calls deliverResult, which starts the configured activity with the
 * user info or an exception as an extra. That activity passes the intent to onNewIntent, which
 * tells the view of success, error or cancellation.
 */
package com.tortenex.miki.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tortenex.miki.presenter.entity.WeChatUserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WeChatLoginPresenter {
    /**
     * Static so the entry activity can reach them without an instance; all three are null until
     * configure runs.
     */
    private static Class<? extends Activity> activityClass;
    private static String appId;
    private static String appSecret;
    private final IWeChatLoginView view;
    private IWXAPI api;

    public static void configure(final Class<? extends Activity> aClass, final String id, final String secret) {
        WeChatLoginPresenter.activityClass = aClass;
        WeChatLoginPresenter.appId = id;
        WeChatLoginPresenter.appSecret = secret;
    }

    public static String getAppId() {
        return WeChatLoginPresenter.appId;
    }

    public static String getAppSecret() {
        return WeChatLoginPresenter.appSecret;
    }

    static void deliverResult(final Context context, final WeChatUserInfo weChatUserInfo, final Exception ex) {
        // An intent with neither extra stands for a cancelled login, and onNewIntent reads it that
        // way.
        final Intent intent = new Intent(context, WeChatLoginPresenter.activityClass);
        if (weChatUserInfo != null) {
            intent.putExtra("user_info.extra", weChatUserInfo);
            context.startActivity(intent);
        } else if (ex != null) {
            intent.putExtra("exception.extra", ex);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    public WeChatLoginPresenter(final IWeChatLoginView view) {
        this.view = view;
    }

    public void register(final Context context) {
        // Must run before login, which uses api without a check.
        this.api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WeChatLoginPresenter.appId, true);
        this.api.registerApp(WeChatLoginPresenter.appId);
    }

    public void onDestroy() {
    }

    public void onNewIntent(final Intent intent) {
        final WeChatUserInfo userInfo = (WeChatUserInfo)
                intent.getParcelableExtra("user_info.extra");
        final Exception exception = (Exception)
                intent.getSerializableExtra("exception.extra");
        // User info is checked first, so an intent that carries both extras is shown as a success.
        if (userInfo != null) {
            this.view.showUserInfo(userInfo);
        } else if (exception != null) {
            this.view.showError(exception);
        } else {
            this.view.showCancel();
        }
    }

    public void login(final Context context) {
        if (!this.api.isWXAppInstalled()) {
            this.view.showNotInstalled();
        } else if (!this.api.isWXAppSupportAPI()) {
            this.view.showNotSupported();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The package name is sent as the request's state value.
            req.state = context.getPackageName();
            this.api.sendReq(req);
        }
    }

    public interface IWeChatLoginView {
        void showUserInfo(WeChatUserInfo weChatUserInfo);

        void showError(Exception p0);

        void showCancel();

        void showNotInstalled();

        void showNotSupported();
    }
}
