/*
 * Starts WeChat login and turns its outcome into callbacks. Static init stores the result activity
 * class and app credentials that WXEntryBaseActivity and WeChatAuthTask read, so it must run
 * before register, login or any reply. The callback activity reports back by starting the result
 * activity with a user info or exception extra. That activity must forward the intent to
 * onNewIntent, which chooses the callback.
 */
package com.torlavio.thirdlib.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torlavio.thirdlib.entity.WeChatUserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WeChatLoginManager {
	private static Class<? extends Activity> activityClass;
	private static String appId;
	private static String appSecret;

	private final LoginCallback callback;
	private IWXAPI api;

	public static void init(final Class<? extends Activity> activityClass, final String appId, final String appSecret) {
		WeChatLoginManager.activityClass = activityClass;
		WeChatLoginManager.appId = appId;
		WeChatLoginManager.appSecret = appSecret;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppSecret() {
		return appSecret;
	}

	/**
	 * Sends a user info when one is present, otherwise an exception, otherwise no extra at all,
	 * which onNewIntent reads as no data.
	 */
	static void launchResultActivity(final Context context, final WeChatUserInfo userInfo, final Exception exception) {
        //触发登录结果回调
        Intent intent = new Intent(context, activityClass);
        if(userInfo != null){
            intent.putExtra("user_info.extra",userInfo);
            context.startActivity(intent);
        }else if(exception != null){
            intent.putExtra("exception.extra",exception);
            context.startActivity(intent);
        }else{
            context.startActivity(intent);
        }
	}

	public WeChatLoginManager(final LoginCallback callback) {
		this.callback = callback;
	}

	/**
	 * Must be called before login, since login reads api.
	 */
	public void register(final Context context) {
		api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
		api.registerApp(appId);
	}

	public void onDestroy() {
	}

	public void onNewIntent(final Intent intent) {
		final WeChatUserInfo userInfo = intent.getParcelableExtra("user_info.extra");
		final Exception exception = (Exception) intent.getSerializableExtra("exception.extra");
		// Success takes priority over an error when both extras are present.
		if (userInfo != null) {
			callback.onSuccess(userInfo);
		} else if (exception != null) {
			callback.onError(exception);
		} else {
			callback.onNoData();
		}
	}

	public void login(final Context context) {
		if (!api.isWXAppInstalled()) {
			callback.onWeChatNotInstalled();
		} else if (!api.isWXAppSupportAPI()) {
			callback.onApiNotSupported();
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The package name is sent as the state value of the auth request.
			req.state = context.getPackageName();
			api.sendReq(req);
		}
	}

	public interface LoginCallback {
		void onWeChatNotInstalled();

		void onApiNotSupported();

		void onSuccess(WeChatUserInfo userInfo);

		void onError(Exception exception);

		void onNoData();
	}
}
