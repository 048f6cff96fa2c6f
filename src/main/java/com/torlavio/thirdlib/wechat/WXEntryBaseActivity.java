/*
 * Receives WeChat's login and share replies in an activity that WeChat launches, and routes each
 * reply to the matching manager. On create or on a new intent, the IWXAPI dispatches the intent
 * back into onResp. Share replies close the activity at once and start the share result activity.
 * A successful login reply instead keeps the activity open while a background WeChatAuthTask uses
 * its Gson and connection settings, and that task's runnables close it afterwards.
 */
package com.torlavio.thirdlib.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.ProtocolException;

import javax.net.ssl.HttpsURLConnection;

/**
 * 微信开放接口回调，包括登录和分享
 */
public abstract class WXEntryBaseActivity extends Activity implements IWXAPIEventHandler {
	final Gson gson;
	private IWXAPI api;

	public WXEntryBaseActivity() {
		gson = new Gson();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		String appId = WeChatLoginManager.getAppId();
		// The login app id wins and the share app id is the fallback, so an app that only
		// initialized sharing can still receive replies.
		String resolvedAppId = TextUtils.isEmpty(appId) ? WeChatShareManager.getAppId() : appId;
		if (TextUtils.isEmpty(resolvedAppId)) {
			throw new RuntimeException("WeChat hasn't be initialized.");
		}

		api = WXAPIFactory.createWXAPI(getApplicationContext(), resolvedAppId, true);
		// handleIntent parses the launch intent and calls back onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
		super.onCreate(bundle);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Replies of any other type are ignored.
		if (resp instanceof SendAuth.Resp) {
			onSendAuthResp((SendAuth.Resp) resp);
		} else if (resp instanceof SendMessageToWX.Resp) {
			onSendMessageResp((SendMessageToWX.Resp) resp);
		}
	}

	private void onSendMessageResp(SendMessageToWX.Resp resp) {
		finish();
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				WeChatShareManager.launchResultActivity(this, true, false);
				break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                WeChatShareManager.launchResultActivity(this, false, true);
                break;
			default:
				WeChatShareManager.launchResultActivity(this, false, false);
		}
	}

	private void onSendAuthResp(SendAuth.Resp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				finish();
				// Neither extra is set, so the result activity's WeChatLoginManager reports a
				// cancel as onNoData.
				WeChatLoginManager.launchResultActivity(this, null, null);
				break;
			case BaseResp.ErrCode.ERR_OK:
				// No finish here, because the activity must stay alive for the auth task, which
				// uses its Gson and posts results to its UI thread.
				fetchAccessToken(resp.code);
				break;
			default:
				finish();
				WeChatLoginManager.launchResultActivity(this, null, new RuntimeException());
		}
	}

	private void fetchAccessToken(final String code) {
		// Network work runs off the main thread, and the results come back through runOnUiThread.
		new Thread(new WeChatAuthTask(this, code)).start();
	}

	/**
	 * Sets a plain GET with the package name as User-Agent, and both requests in WeChatAuthTask
	 * use it.
	 */
	void configureConnection(final HttpsURLConnection connection) {
		try {
			connection.setDoInput(true);
			connection.setDoOutput(false);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("User-Agent", getApplicationInfo().packageName);
			connection.setRequestProperty("Accept", "text/*");
		} catch (ProtocolException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent current for a reused instance before the new reply is
		// dispatched.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void finish() {
		// Every close path gets the fade transition, including the ones from the auth runnables.
		super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
