/*
 * Turns QQ share results into activity actions: completion logs a QQ analytics event and then
 * calls onShareSuccess, an error calls onShareFailed, and a cancel does nothing, leaving the sheet
 * open.
 */
package com.tortenex.miki.activity.share;

import com.tortenex.miki.util.Analytics;
import com.torlavio.thirdlib.qq.QqShare;
import com.tencent.tauth.UiError;

class QqShareListener implements QqShare.QqShareCallback {
	final ShareActivity activity;

	QqShareListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		Analytics.getInstance().trackShareQQ();
		activity.onShareSuccess();
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError error) {
		activity.onShareFailed();
	}
}
