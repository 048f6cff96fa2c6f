/*
 * Runs on the UI thread once the profile is fetched, closing the callback activity and handing the
 * user info to the result activity.
 */
package com.torlavio.thirdlib.wechat;

import com.torlavio.thirdlib.entity.WeChatUserInfo;

class AuthSuccessRunnable implements Runnable {
	final WeChatAuthTask task;
	final WeChatUserInfo userInfo;

	AuthSuccessRunnable(final WeChatAuthTask task, final WeChatUserInfo userInfo) {
		this.task = task;
		this.userInfo = userInfo;
	}

	@Override
	public void run() {
		task.activity.finish();
		WeChatLoginManager.launchResultActivity(task.activity, userInfo, null);
	}
}
