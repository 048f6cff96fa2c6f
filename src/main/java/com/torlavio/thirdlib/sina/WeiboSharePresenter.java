/*
 * Shares a web page link to Weibo and maps the SDK's response codes to an IWeiboShareView.
 * handleIntent and onNewIntent pass the Activity to api.a as its response handler. init creates
 * the IWeiboShareAPI and calls qS() on it. share checks qQ() and then qR() before sending a
 * SendMessageToWeiboRequest.
 */
package com.torlavio.thirdlib.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

/**
 * 分享逻辑layer
 */

public final class WeiboSharePresenter {
    final private IWeiboShareView view;
    private final String appId;
    private Activity mActivity;
    private IWeiboShareAPI api;

    public WeiboSharePresenter(Activity activity, IWeiboShareView view, String appId) {
        // Rejects a non-implementing Activity at construction, so the IWeiboHandler.Response casts
        // below cannot fail while mActivity is set.
        if (!(activity instanceof IWeiboHandler.Response)) {
            throw new UnsupportedOperationException("Activity must implement " +
                    "com.sina.weibo.sdk.api.share.IWeiboHandler");
        }
        mActivity = activity;
        this.view = view;
        this.appId = appId;
    }

    public void init(Context context) {
        api = WeiboShareSDK.x(context.getApplicationContext(), appId);
        api.qS();
    }

    public void onDestroy() {
        api = null;
        mActivity = null;
    }

    public void handleIntent(Activity activity, Bundle data) {
        // The Bundle is only tested for null. The Intent handled is the one from
        // activity.getIntent().
        if (data != null) {
            if (null != api) {
                api.a(activity.getIntent(), (IWeiboHandler.Response) mActivity);
            }
        }
    }

    public void onNewIntent(Intent intent) {
        if (null != api) {
            api.a(intent, (IWeiboHandler.Response) mActivity);
        }
    }

    public void onResponse(BaseResponse baseResponse) {
        // ZR 0, 1 and 2 map to success, cancel and failure. Any other value is ignored.
        switch (baseResponse.ZR) {
            case 0:
                view.onSuccess();
                break;
            case 1:
                view.onCancel();
                break;
            case 2:
                view.onFailure();
                break;
            default:
                break;
        }
    }

    /**
     * @param title   标题
     * @param iconBmp 分享的图标
     * @param url     此分享链接
     */
    public void share(Activity activity, String title, Bitmap iconBmp, String url) {
        // api is dereferenced without a check, so share needs init first and must not follow
        // onDestroy.
        if (!api.qQ()) {
            view.onSsoUnavailable();
        } else if (!api.qR()) {
            view.onShareUnavailable();
        } else {
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // ZQ is the current time in milliseconds as text.
            request.ZQ = String.valueOf(System.currentTimeMillis());
            WeiboMessage message = new WeiboMessage();
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.ZC = url;
            mediaObject.ZE = Utility.sr();
            mediaObject.title = title;
            // The description is always empty. Only the title, the URL and the icon bitmap vary.
            mediaObject.description = "";
            mediaObject.p(iconBmp);
            message.ZN = mediaObject;
            request.ZU = message;
            api.a(activity, request);
        }
    }

    public interface IWeiboShareView {
        void onSuccess();

        void onSsoUnavailable();

        void onCancel();

        void onFailure();

        void onShareUnavailable();
    }
}
