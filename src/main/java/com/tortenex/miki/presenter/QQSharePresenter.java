/*
 * Shares an image or a web page to QQ through the Tencent SDK and reports the outcome to a view.
 * init must be called with a context before sharing, the host activity must forward
 * onActivityResult, and onDestroy ends the cycle. One static QQShareUiListener serves every
 * instance and forwards success, error and cancel to the presenter that registered last, which
 * relays them to the view. The sharing flag ties a started share to the next activity result.
 */
package com.tortenex.miki.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortenex.miki.R;
import com.tortenex.miki.util.InstallUtil;
import com.torlavio.androidlib.util.Logs;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public final class QQSharePresenter {
    private final String appId;
    private Tencent tencent;
    private final IQQShareView view;
    /**
     * Set when a share is handed to the SDK and cleared after the next onActivityResult; results
     * that arrive while it is false are logged but never reach the SDK.
     */
    private boolean sharing;
    private static final QQShareUiListener uiListener;

    static {
        uiListener = new QQShareUiListener();
    }

    public QQSharePresenter(final IQQShareView view, final String appId) {
        this.view = view;
        this.appId = appId;
    }

    public void init(final Context context) {
        this.tencent = Tencent.createInstance(this.appId, context.getApplicationContext());
        QQSharePresenter.uiListener.setPresenter(this);
    }

    public void onDestroy() {
        // Unregisters only if this instance is still the listener's current presenter; view is
        // final and stays set.
        QQSharePresenter.uiListener.clearPresenter(this);
        this.tencent = null;
    }

    public void shareImage(final Activity activity, final String title, final String imageUrl) {
        // Only the image path checks for the QQ app; shareWebpage calls the SDK without that
        // check.
        if (!InstallUtil.isQQInstalled(activity)) {
            this.view.showNotInstalled();
            this.sharing = false;
        } else {
            final Bundle bundle = new Bundle();
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("title", title);
            bundle.putString("appName", activity.getString(R.string.app_name));
            // For an image share the link target is the same URL as the image.
            bundle.putString("targetUrl", imageUrl);
            this.sharing = true;
            this.tencent.shareToQQ(activity, bundle, QQSharePresenter.uiListener);
        }
    }

    public void shareWebpage(final Activity activity, final String title, final String imageUrl, final String targetUrl) {
        final Bundle bundle = new Bundle();
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", title);
        bundle.putString("appName", activity.getString(R.string.app_name));
        this.sharing = true;
        this.tencent.shareToQQ(activity, bundle, QQSharePresenter.uiListener);
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        Logs.e(requestCode + ":" + resultCode + ":" + intent);
        if (this.sharing) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, QQSharePresenter.uiListener);
            // Cleared after dispatch so a later, unrelated activity result is not fed to the SDK
            // as a share result.
            this.sharing = false;
        }
    }

    private void notifySuccess(final Object o) {
        this.view.showShareSuccess(o);
    }

    private void notifyError(final UiError uiError) {
        this.view.showShareError(uiError);
    }

    private void notifyCancel() {
        this.view.showShareCancel();
    }

    /**
     * A callback that arrives with no registered presenter, for example after onDestroy, is
     * dropped.
     */
    private static class QQShareUiListener implements IUiListener {
        private QQSharePresenter presenter;

        public void clearPresenter(final QQSharePresenter presenter) {
            if (this.presenter == presenter) {
                this.presenter = null;
            }
        }

        public void setPresenter(final QQSharePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onComplete(final Object o) {
            if (this.presenter != null) {
                this.presenter.notifySuccess(o);
            }
        }

        @Override
        public void onError(final UiError uiError) {
            if (this.presenter != null) {
                this.presenter.notifyError(uiError);
            }
        }

        @Override
        public void onCancel() {
            if (this.presenter != null) {
                this.presenter.notifyCancel();
            }
        }
    }

    public interface IQQShareView {
        void showShareSuccess(final Object obj);

        void showShareError(final UiError uiError);

        void showNotInstalled();

        void showShareCancel();
    }
}
