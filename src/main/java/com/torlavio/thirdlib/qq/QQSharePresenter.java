/*
 * Shares a web link to QQ and reports the outcome to an IQQShareView. init creates the Tencent
 * instance and registers this presenter on a static listener shared across instances. share builds
 * a parameter Bundle and calls the SDK with that listener. onActivityResult forwards a result only
 * while a share is pending, and the listener routes complete, error and cancel to the view through
 * private methods.
 */
package com.torlavio.thirdlib.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torlavio.androidlib.util.Logs;
import com.torlavio.androidlib.util.PackageUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ分享
 */

public final class QQSharePresenter {
    private final IQQShareView view;
    /**
     * One static listener serves all instances, so the presenter that called init last gets the
     * callbacks until its onDestroy clears it.
     */
    private static final QQShareUiListener uiListener = new QQShareUiListener();
    private final String appId;
    private Tencent tencent;
    private boolean pending;

    public QQSharePresenter(IQQShareView view, String appId) {
        this.view = view;
        this.appId = appId;
    }

    public void init(Context context) {
        tencent = Tencent.d(appId, context.getApplicationContext());
        uiListener.setPresenter(this);
    }

    public void onDestroy() {
        uiListener.clear(this);
        tencent = null;
    }

    public void share(Activity activity, String title, String brief, String iconUrl,
                      String targetUrl) {
        // share always passes type 0, so tencent.a is the SDK call it reaches.
        doShare(activity, title, brief, iconUrl, targetUrl,
                0);
    }

    /**
     * @param type 0 或 1，选择调用的分享接口
     */
    private void doShare(Activity activity, String title, String brief, String iconUrl,
                         String targetUrl, int type) {
        Bundle params = new Bundle();
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", iconUrl);
        params.putString("title", title);
        // The summary key is left out when brief is null or empty.
        if (!TextUtils.isEmpty(brief)) {
            params.putString("summary", brief);
        }
        params.putString("appName", PackageUtil.ah(activity));
        // The flag is set before the SDK call so the next onActivityResult knows to forward. A
        // type other than 0 or 1 sets it but calls nothing.
        pending = true;
        if (type == 0) {
            tencent.a(activity, params, uiListener);
        } else if (type == 1) {
            tencent.d(activity, params, uiListener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.e(requestCode + ":" + resultCode + ":" + data);
        // Results with no share pending are logged but not forwarded. The flag is cleared after
        // the first forwarded result, so repeats are ignored.
        if (pending) {
            Tencent.b(requestCode, resultCode, data, uiListener);
            pending = false;
        }
    }

    private void onComplete(Object o) {
        view.onComplete(o);
    }

    private void onError(UiError e) {
        view.onError(e);
    }

    private void onCancel() {
        view.onCancel();
    }

    private static class QQShareUiListener implements IUiListener {

        private QQSharePresenter presenter;

        public void clear(QQSharePresenter presenter) {
            if (this.presenter == presenter) {
                this.presenter = null;
            }
        }

        public void setPresenter(QQSharePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void v(Object o) {
            if (presenter != null) {
                presenter.onComplete(o);
            }
        }

        @Override
        public void c(UiError uiError) {
            if (presenter != null) {
                presenter.onError(uiError);
            }
        }

        @Override
        public void onCancel() {
            if (presenter != null) {
                presenter.onCancel();
            }
        }
    }

    public interface IQQShareView {
        void onComplete(Object o);

        void onError(UiError e);

        void onCancel();
    }
}
