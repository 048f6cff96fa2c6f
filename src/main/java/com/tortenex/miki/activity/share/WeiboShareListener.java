/*
 * Maps Weibo share outcomes onto the activity. Success logs a Weibo analytics event before calling
 * onShareSuccess, while onNotInstalled and onUnsupported show toasts and leave the sheet open.
 */
package com.tortenex.miki.activity.share;

import android.support.v4.app.ActivityCompat;

import com.tortenex.miki.R;
import com.tortenex.miki.util.Analytics;
import com.torlavio.androidlib.util.ToastUtils;
import com.torlavio.thirdlib.weibo.WeiboShare;

class WeiboShareListener implements WeiboShare.WeiboShareCallback {
	final ShareActivity activity;

	WeiboShareListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// Unlike the QQ and WeChat listeners, both cancel and failure here finish the activity at
		// once, with no toast and no hit recorded.
		ActivityCompat.finishAfterTransition(activity);
	}

	@Override
	public void onFailure() {
		ActivityCompat.finishAfterTransition(activity);
	}

	@Override
	public void onNotInstalled() {
		ToastUtils.show(activity, R.string.cz);
	}

	@Override
	public void onSuccess() {
		Analytics.getInstance().trackShareWeibo();
		activity.onShareSuccess();
	}

	@Override
	public void onUnsupported() {
		ToastUtils.show(activity, R.string.d1);
	}
}
