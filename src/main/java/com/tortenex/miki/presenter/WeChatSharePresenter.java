/*
 * Shares an image file or a web page to WeChat and reports the result back to a view. configure
 * stores the target activity class and app id in static fields, and register creates the API.
 * shareImage and shareWebpage send a request only after checking that WeChat is installed and
 * supports the API. The response reaches WXEntryBaseActivity, which calls deliverResult to start
 * the configured activity with success and canceled flags. That activity's onNewIntent passes the
 * intent here to choose the view callback.
 */
package com.tortenex.miki.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.torlavio.androidlib.util.Logs;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WeChatSharePresenter {
    private static Class<? extends Activity> activityClass;
    private static String appId;
    private static String appSecret;
    private final IWeChatShareView view;
    private IWXAPI api;

    public static void configure(final Class<? extends Activity> aClass, final String id, final String secret) {
        WeChatSharePresenter.activityClass = aClass;
        WeChatSharePresenter.appId = id;
        WeChatSharePresenter.appSecret = secret;
    }

    /**
     * Called from the entry activity once WeChat answers a share; on failure both success and
     * canceled are false.
     */
    static void deliverResult(final Context context, final boolean success, final boolean canceled) {
        final Intent intent = new Intent(context, WeChatSharePresenter.activityClass);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.setFlags(603979776);
        // Both extras are always written so onNewIntent can tell a share result from an unrelated
        // intent by checking for the pair.
        intent.putExtra("success.extra", success);
        intent.putExtra("canceled.extra", canceled);
        context.startActivity(intent);
    }

    public WeChatSharePresenter(final IWeChatShareView view) {
        this.view = view;
    }

    public void register(final Context context) {
        this.api = WXAPIFactory.createWXAPI(context.getApplicationContext(), WeChatSharePresenter.appId, true);
        this.api.registerApp(WeChatSharePresenter.appId);
    }

    public void onDestroy() {
        // After this, register must run again before another share, because both share methods use
        // api without a check.
        this.api = null;
    }

    public void onNewIntent(final Intent intent) {
        // An intent that lacks either extra is ignored and the view is not touched.
        if (intent.hasExtra("success.extra") && intent.hasExtra("canceled.extra")) {
            final boolean success = intent.getBooleanExtra("success.extra", false);
            final boolean canceled = intent.getBooleanExtra("canceled.extra", false);
            // success is checked before canceled; with neither flag set, the share failed.
            if (success) {
                this.view.showSuccess();
            } else if (canceled) {
                Logs.e("WeChat分享，取消");
                this.view.showCancel();
            } else {
                this.view.showError();
            }
        }
    }

    /**
     * scene is passed straight into the request, and the title also fills the description.
     */
    public void shareImage(final int scene, final String title, final String imagePath) {
        if (!this.api.isWXAppInstalled()) {
            this.view.showNotInstalled();
        } else if (!this.api.isWXAppSupportAPI()) {
            this.view.showNotSupported();
        } else {
            final WXImageObject wxImageObject = new WXImageObject();
            wxImageObject.imagePath = imagePath;
            final WXMediaMessage mediaMessage = new WXMediaMessage(wxImageObject);
            mediaMessage.title = title;
            mediaMessage.description = title;
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds becomes the transaction id, so two requests sent in
            // the same millisecond would share one.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = mediaMessage;
            req.scene = scene;
            this.api.sendReq(req);
        }
    }

    public void shareWebpage(final int scene, final String title, final String description, final Bitmap thumbImage, final String webpageUrl) {
        if (!this.api.isWXAppInstalled()) {
            this.view.showNotInstalled();
        } else if (!this.api.isWXAppSupportAPI()) {
            this.view.showNotSupported();
        } else {
            final WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = webpageUrl;
            final WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
            mediaMessage.title = title;
            mediaMessage.description = description;
            mediaMessage.setThumbImage(thumbImage);
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = mediaMessage;
            req.scene = scene;
            this.api.sendReq(req);
        }
    }

    public interface IWeChatShareView {
        void showSuccess();

        void showCancel();

        void showError();

        void showNotInstalled();

        void showNotSupported();
    }
}
