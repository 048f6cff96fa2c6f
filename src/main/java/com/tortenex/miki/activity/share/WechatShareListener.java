/*
 * Maps WeChat share outcomes onto the activity: success logs a WeChat analytics event and calls
 * onShareSuccess, and failure calls onShareFailed. onWeChatNotInstalled and onApiNotSupported show
 * their own toasts, and a cancel is ignored, so in those three cases the sheet stays open.
 */
package com.tortenex.miki.activity.share;

import com.tortenex.miki.R;
import com.tortenex.miki.util.Analytics;
import com.torlavio.androidlib.util.ToastUtils;
import com.torlavio.thirdlib.wechat.WeChatShareManager;

class WechatShareListener implements WeChatShareManager.ShareCallback {
	final ShareActivity activity;

	WechatShareListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onApiNotSupported() {
		ToastUtils.show(activity, R.string.d0);
	}

	@Override
	public void onShareCanceled() {
	}

	@Override
	public void onShareFailed() {
		activity.onShareFailed();
	}

	@Override
	public void onShareSuccess() {
		Analytics.getInstance().trackShareWeChat();
		activity.onShareSuccess();
	}

	@Override
	public void onWeChatNotInstalled() {
		ToastUtils.show(activity, R.string.cy);
	}
}
