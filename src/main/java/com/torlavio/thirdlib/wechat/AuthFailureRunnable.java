/*
 * Runs on the UI thread after a failed token or profile fetch, closing the callback activity and
 * reporting the error.
 */
package com.torlavio.thirdlib.wechat;

class AuthFailureRunnable implements Runnable {
	final WeChatAuthTask task;
	final Exception exception;

	AuthFailureRunnable(WeChatAuthTask task, Exception exception) {
		this.task = task;
		this.exception = exception;
	}

	@Override
	public void run() {
		task.activity.finish();
		WeChatLoginManager.launchResultActivity(task.activity, null, new RuntimeException(exception));
	}
}
