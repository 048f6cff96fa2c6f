/*
 * Runs comment posting and share callbacks for the news screen. attach stores the screen's
 * callback view and the article, then builds three share presenters, each given an adapter below
 * that turns its outcomes into INewsPresenterView calls. attach must run before onDestroy,
 * onNewIntent, onActivityResult or restoreState, since they call those presenters directly.
 * submitComment posts the reply through RemoteService and keeps the Subscription in a field that
 * acts as a busy flag until the request ends or onDestroy cancels it.
 */
package com.tortenex.miki.activity.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortenex.miki.R;
import com.tortenex.miki.app.App;
import com.tortenex.miki.entity.net.News;
import com.tortenex.miki.entity.net.ResponseEntity;
import com.tortenex.miki.net.RemoteService;
import com.tortenex.miki.presenter.QQSharePresenter;
import com.tortenex.miki.presenter.WeChatSharePresenter;
import com.tortenex.miki.presenter.WeiboSharePresenter;
import com.tortenex.miki.util.SubscriptionUtil;
import com.torlavio.androidlib.util.Toasts;
import com.tencent.tauth.UiError;

import rx.Subscriber;
import rx.Subscription;

public final class NewsPresenter {

    private QQSharePresenter qqSharePresenter;
    private WeChatSharePresenter weChatSharePresenter;
    private WeiboSharePresenter weiboSharePresenter;


    /**
     * Set while a comment request is pending and cleared by that request's onCompleted or onError.
     * While it is set, submitComment sends nothing new.
     */
    Subscription subscription;
    private News news;
    INewsPresenterView view;

    /**
     * The adapters read view at call time. attach sets view before it creates the presenters that
     * call them.
     */
    private final QQSharePresenter.IQQShareView qqShareView = new QQSharePresenter.IQQShareView() {
        @Override
        public void showNotInstalled() {
            view.onQqShareStart();
        }

        @Override
        public void showShareSuccess(Object response) {
            view.onShareSuccess();
        }

        @Override
        public void showShareError(UiError error) {
            view.onShareError();
        }

        @Override
        public void showShareCancel() {
            view.onShareCancel();
        }
    };
    private WeChatSharePresenter.IWeChatShareView weChatShareView = new WeChatSharePresenter.IWeChatShareView() {
        @Override
        public void showNotInstalled() {
            view.onWeChatShareStart();
        }

        @Override
        public void showNotSupported() {
            view.onWeChatShareEnd();
        }

        @Override
        public void showSuccess() {
            view.onShareSuccess();
        }

        @Override
        public void showCancel() {
            view.onShareCancel();
        }

        @Override
        public void showError() {
            view.onShareError();
        }
    };
    private WeiboSharePresenter.IWeiboShareView weiboShareView = new WeiboSharePresenter.IWeiboShareView() {

        @Override
        public void showNotInstalled() {
            view.onWeiboShareStart();
        }

        @Override
        public void showNotSupported() {
            view.onWeiboShareEnd();
        }

    };

    public interface INewsPresenterView {

        void showLoadingDialog();

        void hideLoadingDialog();

        void onCommentSuccess();

        void onCommentFailure();

        void login();

        void onWeChatShareStart();

        void onQqShareStart();

        void onWeiboShareStart();

        void onWeChatShareEnd();

        void onWeiboShareEnd();

        void onShareSuccess();

        void onShareCancel();

        void onShareError();
    }

    public void attach(Activity activity, INewsPresenterView view, News news) {
        this.view = view;
        this.news = news;

        this.qqSharePresenter = new QQSharePresenter(this.qqShareView, "QQ_APP_ID_PLACEHOLDER");
        this.qqSharePresenter.init(activity);
        this.weChatSharePresenter = new WeChatSharePresenter(this.weChatShareView);
        this.weChatSharePresenter.register(activity);
        this.weiboSharePresenter = new WeiboSharePresenter(activity, this.weiboShareView, "WEIBO_APP_KEY_PLACEHOLDER");
        this.weiboSharePresenter.register(activity);
    }

    public void onDestroy() {
        // The field is cleared only when the helper reports that the unsubscribe went through. The
        // three share presenters are released either way.
        if (SubscriptionUtil.unsubscribeQuietly(subscription)) {
            this.subscription = null;
        }

        this.qqSharePresenter.onDestroy();
        this.weChatSharePresenter.onDestroy();
        this.weiboSharePresenter.onDestroy();
    }

    /**
     * Only two of the share presenters receive new intents; the third gets its results through
     * onActivityResult.
     */
    public void onNewIntent(Intent intent) {
        this.weChatSharePresenter.onNewIntent(intent);
        this.weiboSharePresenter.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.qqSharePresenter.onActivityResult(requestCode, resultCode, data);
    }

    public void restoreState(Activity activity, Bundle savedInstanceState) {
        this.weiboSharePresenter.handleResponse(activity, savedInstanceState);
    }

    /**
     * Passes three gates in order: with no logged-in user, the screen goes to login; while a
     * request is pending, only a busy toast is shown; blank text gets the empty-comment hint.
     */
    public void submitComment(final Context context, String comment) {
        // 未登录时先跳转登录
        if (App.user == null) {
            Toasts.show(context, R.string.toast_to_login);
            view.login();
        } else {
            if (subscription == null) {
                if (TextUtils.isEmpty(comment)) {
                    Toasts.show(context, R.string.hint_comment_is_empty);
                } else {
                    // The dialog is shown only for a request, whose onCompleted or onError hides it.
                    view.showLoadingDialog();
                    // The article id is sent as a decimal string, so id 42 becomes "42". Storing
                    // the Subscription marks the request as pending.
                    subscription = RemoteService.getInstance(context).submitQuwenReply(String.valueOf(news.getId()), comment).subscribe(new Subscriber<ResponseEntity<Boolean>>() {
                        @Override
                        public void onCompleted() {
                            view.hideLoadingDialog();
                            subscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoadingDialog();
                            // A transport error shows the same failure message as a rejected
                            // reply.
                            view.onCommentFailure();
                            subscription = null;
                        }

                        @Override
                        public void onNext(ResponseEntity<Boolean> response) {
                            onCommentResult(response);
                        }

                        void onCommentResult(ResponseEntity<Boolean> response) {
                            // Success needs both the response flag and a true data value. A
                            // successful response carrying false still counts as a failure.
                            if (response.isSuccess() && response.getData()) {
                                view.onCommentSuccess();
                            } else {
                                view.onCommentFailure();
                            }
                        }
                    });
                }
            } else {
                Toasts.show(context, R.string.is_comment_text);
            }
        }
    }

}
