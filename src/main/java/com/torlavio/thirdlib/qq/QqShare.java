/*
 * Shares a link card to QQ or Qzone through the Tencent SDK. init creates the SDK instance and
 * attaches this object to a static listener. shareToQq and shareToQzone both build a Bundle in
 * doShare and differ only in how imageUrl is stored and which SDK method sends it. The result
 * arrives in onActivityResult, which forwards it to the SDK only while a share is pending, and the
 * SDK then calls the static listener, which passes it to the callback. init must come before any
 * share call.
 */
package com.torlavio.thirdlib.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torlavio.androidlib.util.AppUtils;
import com.torlavio.androidlib.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Collections;

public final class QqShare {
    private Tencent tencent;
    /**
     * Set just before a request is sent and cleared after the next onActivityResult, so Activity
     * results not following a share here never reach the SDK.
     */
    private boolean sharePending;
    private final String appId;
    private final QqShareCallback callback;
    /**
     * Static, so the SDK's listener keeps no Activity. Results reach only the instance last
     * attached, and none arrive after that instance detaches.
     */
    private static final QqShareUiListener shareListener = new QqShareUiListener();

    public QqShare(QqShareCallback callback, String appId) {
        this.callback = callback;
        this.appId = appId;
    }

    public void init(Context context) {
        tencent = Tencent.createInstance(appId, context.getApplicationContext());
        shareListener.attach(this);
    }

    /**
     * Clears tencent but not callback; the listener is released only if it still points at this
     * instance.
     */
    public void onDestroy() {
        shareListener.detach(this);
        tencent = null;
    }

    public void shareToQq(Activity activity, String title, String description, String imageUrl, String targetUrl) {
        doShare(activity, title, description, imageUrl, targetUrl, 0);
    }

    public void shareToQzone(Activity activity, String title, String description, String imageUrl, String targetUrl) {
        doShare(activity, title, description, imageUrl, targetUrl, 1);
    }

    /**
     * @param type 0 分享到 QQ，1 分享到 QQ 空间
     */
    private void doShare(Activity activity, String title, String description, String imageUrl, String targetUrl, int type) {
        Bundle params = new Bundle();
        params.putString("targetUrl", targetUrl);
        // For QQ the image is a plain string; for Qzone the same key holds a one-element list,
        // e.g. "a.png" becomes ["a.png"].
        if (type == 0) {
            params.putString("imageUrl", imageUrl);
        } else if (type == 1) {
            ArrayList<String> imageUrls = new ArrayList<>(Collections.singletonList(imageUrl));
            params.putStringArrayList("imageUrl", imageUrls);
        }
        params.putString("title", title);
        // The summary key is omitted when description is null or empty.
        if (!TextUtils.isEmpty(description)) {
            params.putString("summary", description);
        }
        params.putString("appName", AppUtils.getAppName(activity));
        // Set before the SDK call so the result coming back in onActivityResult is recognized as
        // this share's.
        sharePending = true;
        if (type == 0) {
            tencent.shareToQQ(activity, params, shareListener);
        } else if (type == 1) {
            tencent.shareToQzone(activity, params, shareListener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e(requestCode + ":" + resultCode + ":" + data);
        if (sharePending) {
            // Cleared after forwarding, so only the first Activity result after a share is handed
            // to the SDK.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
            sharePending = false;
        }
    }

    /**
     * Reached only through the shared listener while this instance is attached; callback is final
     * and onDestroy does not clear it.
     */
    private void onShareComplete(Object response) {
        callback.onComplete(response);
    }

    private void onShareError(UiError uiError) {
        callback.onError(uiError);
    }

    private void onShareCancel() {
        callback.onCancel();
    }

    public interface QqShareCallback {
        void onError(UiError error);

        void onCancel();

        void onComplete(Object response);
    }

    private static class QqShareUiListener implements IUiListener {
        private QqShare share;

        public void detach(QqShare share) {
            if (this.share == share) {
                this.share = null;
            }
        }

        public void attach(QqShare share) {
            this.share = share;
        }

        @Override
        public void onComplete(Object response) {
            if (share != null) {
                share.onShareComplete(response);
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (share != null) {
                share.onShareError(uiError);
            }
        }

        @Override
        public void onCancel() {
            if (share != null) {
                share.onShareCancel();
            }
        }
    }
}
