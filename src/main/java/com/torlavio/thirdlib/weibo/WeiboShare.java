/*
 * Shares a web page card to Weibo through the Weibo share SDK. The Activity passed in must
 * implement IWeiboHandler.Response, because the SDK delivers the Weibo app's reply to it.
 * handleCreate, on re-creation, and onNewIntent hand the returning Intent to the SDK for that
 * dispatch, and onResponse maps the resulting BaseResponse onto callback. init must run before
 * share, which reports onNotInstalled or onUnsupported instead of sending when the app cannot take
 * the request.
 */
package com.torlavio.thirdlib.weibo;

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

public final class WeiboShare {
    private IWeiboShareAPI shareApi;
    private Activity mActivity;
    private final String appKey;
    private final WeiboShareCallback callback;

    public WeiboShare(Activity activity, WeiboShareCallback callback, String appKey) {
        // Checked up front because handleCreate and onNewIntent cast mActivity to
        // IWeiboHandler.Response.
        if (!(activity instanceof IWeiboHandler.Response)) {
            throw new UnsupportedOperationException("Activity must implement com.sina.weibo.sdk.api.share.IWeiboHandler");
        }
        mActivity = activity;
        this.callback = callback;
        this.appKey = appKey;
    }

    /**
     * share dereferences shareApi, so init must come first; registerApp is called right after the
     * API is created.
     */
    public void init(Context context) {
        shareApi = WeiboShareSDK.createWeiboAPI(context.getApplicationContext(), appKey);
        shareApi.registerApp();
    }

    /**
     * Afterwards handleCreate and onNewIntent do nothing, since both check shareApi.
     */
    public void onDestroy() {
        shareApi = null;
        mActivity = null;
    }

    public void handleCreate(Activity activity, Bundle savedInstanceState) {
        // A first create with no saved state does not process the launching Intent here.
        if (savedInstanceState != null && shareApi != null) {
            // Activity 被重建时，处理微博客户端通过启动 Intent 返回的数据
            shareApi.handleWeiboResponse(activity.getIntent(),
                    (IWeiboHandler.Response) mActivity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (shareApi != null) {
            shareApi.handleWeiboResponse(intent, (IWeiboHandler.Response) mActivity);
        }
    }

    /**
     * 根据微博客户端返回的错误码回调分享结果。
     *
     * @param baseResp 微博返回数据对象
     */
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 map to success, cancel and failure; any other code produces no
        // callback.
        switch (baseResp.errCode) {
            case 0:
                callback.onSuccess();
                break;
            case 1:
                callback.onCancel();
                break;
            case 2:
                callback.onFailure();
                break;
            default:
                break;
        }
    }

    public void share(Activity activity, String message, Bitmap thumb, String url) {
        // 检查微博客户端是否已安装以及是否支持分享
        if (!shareApi.isWeiboAppInstalled()) {
            callback.onNotInstalled();
        } else if (!shareApi.isWeiboAppSupportAPI()) {
            callback.onUnsupported();
        } else {
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // The current time in milliseconds, as a decimal string, serves as the transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            WeiboMessage mediaMessage = new WeiboMessage();
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.actionUrl = url;
            // Each share gets a newly generated identifier; message becomes the title and the
            // description is left empty.
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = message;
            mediaObject.description = "";
            mediaObject.setThumbImage(thumb);
            mediaMessage.mediaObject = mediaObject;
            request.message = mediaMessage;
            shareApi.sendRequest(activity, request);
        }
    }

    public interface WeiboShareCallback {
        //分享成功
        void onSuccess();

        //用户分享失败
        void onFailure();

        //用户取消分享
        void onCancel();

        //未安装指定的社交平台
        void onNotInstalled();

        //不支持分享到指定的社交平台
        void onUnsupported();
    }
}
