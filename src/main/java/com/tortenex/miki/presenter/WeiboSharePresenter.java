/*
 * Shares an image or a web page through the Weibo share SDK and passes responses to the host
 * activity. The constructor requires the activity to implement IWeiboHandler.Response, because
 * handleResponse and onNewIntent cast it to that type and give it to the API as the callback.
 * register creates the API object and must run before either share method, which use api without a
 * check. onDestroy drops the API and the activity, after which the two handlers do nothing. The
 * view only hears about the two precondition failures; share outcomes go to the activity itself.
 */
package com.tortenex.miki.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboSharePresenter {
    private final String appKey;
    private IWeiboShareAPI api;
    private Activity mActivity;
    private final IWeiboShareView view;

    public WeiboSharePresenter(final Activity mActivity, final IWeiboShareView view, final String appKey) {
        // Fails at construction instead of with a ClassCastException when a response later
        // arrives.
        if (!(mActivity instanceof IWeiboHandler.Response)) {
            throw new UnsupportedOperationException("Activity must implement com.sina.weibo.sdk.api.share.IWeiboHandler");
        }
        this.mActivity = mActivity;
        this.view = view;
        this.appKey = appKey;
    }

    public void register(final Context context) {
        (this.api = WeiboShareSDK.u(context.getApplicationContext(), this.appKey)).tH();
    }

    public void onDestroy() {
        this.api = null;
        this.mActivity = null;
    }

    public void handleResponse(final Activity activity, final Bundle bundle) {
        // Does nothing when bundle is null or register has not run; otherwise the activity's
        // current intent goes to the API.
        if (bundle != null && this.api != null) {
            // The intent comes from the activity argument, but callbacks go to the activity given
            // to the constructor.
            this.api.a(activity.getIntent(), (IWeiboHandler.Response) this.mActivity);
        }
    }

    public void onNewIntent(final Intent intent) {
        if (this.api != null) {
            this.api.a(intent, (IWeiboHandler.Response) this.mActivity);
        }
    }

    public void shareImage(final Activity activity, final String imagePath) {
        // When tF returns false the view gets showNotInstalled, and when tG returns false it gets
        // showNotSupported; in both cases nothing is sent.
        if (!this.api.tF()) {
            this.view.showNotInstalled();
        } else if (!this.api.tG()) {
            this.view.showNotSupported();
        } else {
            final SendMessageToWeiboRequest sendMessageToWeiboRequest = new SendMessageToWeiboRequest();
            // The current time in milliseconds becomes the transaction id.
            sendMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
            final WeiboMessage message = new WeiboMessage();
            final ImageObject imageObject = new ImageObject();
            imageObject.imagePath = imagePath;
            message.aaK = imageObject;
            sendMessageToWeiboRequest.aaP = message;
            this.api.a(activity, sendMessageToWeiboRequest);
        }
    }

    public void shareWebpage(final Activity activity, final String title, final Bitmap bitmap, final String defaultText) {
        if (!this.api.tF()) {
            this.view.showNotInstalled();
        } else if (!this.api.tG()) {
            this.view.showNotSupported();
        } else {
            final SendMessageToWeiboRequest sendMessageToWeiboRequest = new SendMessageToWeiboRequest();
            sendMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
            final WeiboMessage message = new WeiboMessage();
            final WebpageObject webpageObject = new WebpageObject();
            // defaultText goes into aaC and the bitmap becomes the thumbnail; the page description
            // is always empty.
            webpageObject.aaC = defaultText;
            webpageObject.aaE = Utility.ve();
            webpageObject.title = title;
            webpageObject.description = "";
            webpageObject.setThumbImage(bitmap);
            message.aaK = webpageObject;
            sendMessageToWeiboRequest.aaP = message;
            this.api.a(activity, sendMessageToWeiboRequest);
        }
    }

    public interface IWeiboShareView {
        void showNotInstalled();

        void showNotSupported();
    }
}
