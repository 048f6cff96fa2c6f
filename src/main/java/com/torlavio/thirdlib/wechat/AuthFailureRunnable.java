package com.torlavio.thirdlib.wechat;

import java.io.IOException;

class AuthFailureRunnable implements Runnable {
	final WeChatAuthTask task;
	final IOException exception;

	AuthFailureRunnable(WeChatAuthTask task, IOException exception) {
		this.task = task;
		this.exception = exception;
	}

	@Override
	public void run() {
		task.activity.finish();
		WeChatLoginManager.launchResultActivity(task.activity, null, new RuntimeException(exception));
	}
}
