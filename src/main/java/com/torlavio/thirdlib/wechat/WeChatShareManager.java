/*
 * Shares a web page link to WeChat and maps the reply to callbacks. Static init stores the result
 * activity class and app id, and WXEntryBaseActivity uses this id when no login id is set. After a
 * share, the callback activity starts the result activity with two boolean extras. That activity
 * must pass the intent to onNewIntent, which ignores any intent lacking either extra.
 */
package com.torlavio.thirdlib.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.torlavio.androidlib.util.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;

public final class WeChatShareManager {
	private static Class<? extends Activity> activityClass;
	private static String appId;
	private static String appSecret;

	private final ShareCallback callback;
	private IWXAPI api;

	public static void init(final Class<? extends Activity> activityClass, final String appId, final String appSecret) {
		WeChatShareManager.activityClass = activityClass;
		WeChatShareManager.appId = appId;
		WeChatShareManager.appSecret = appSecret;
	}

	public static String getAppId() {
		return appId;
	}

	static void launchResultActivity(final Context context, final boolean success, final boolean canceled) {
		//触发分享结果回调
		Intent intent = new Intent(context, activityClass);
		// CLEAR_TOP with SINGLE_TOP brings an existing result activity to the front. When that
		// activity is on top, the intent goes to its onNewIntent instead of a new instance being
		// created.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("success.extra", success);
		intent.putExtra("canceled.extra", canceled);
		context.startActivity(intent);
	}

	public WeChatShareManager(ShareCallback callback) {
		this.callback = callback;
	}

	public void register(Context context) {
		api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
		api.registerApp(appId);
	}

	public void onDestroy() {
		// register must run again before share can be used.
		api = null;
	}

	public void onNewIntent(final Intent intent) {
		if (intent.hasExtra("success.extra")
				&& intent.hasExtra("canceled.extra")) {
			boolean success = intent.getBooleanExtra("success.extra", false);
			boolean canceled = intent.getBooleanExtra("canceled.extra", false);
			// success is checked first, and canceled matters only when success is false.
			if(success){
				callback.onShareSuccess();
			}else if(canceled){
				Logger.e("WeChat分享，取消");
				callback.onShareCanceled();
			}else{
				callback.onShareFailed();
			}
		}
	}

	/**
	 * scene is passed straight to req.scene, and thumb must be non-null because its row bytes are
	 * read for logging.
	 */
	public void share(int scene, String title, String description, Bitmap thumb, String targetUrl) {
		Logger.e(Arrays.asList(title, description, targetUrl).toString());
		Logger.e(String.valueOf(thumb.getRowBytes()));
		if (!api.isWXAppInstalled()) {
			callback.onWeChatNotInstalled();
		} else if (!api.isWXAppSupportAPI()) {
			callback.onApiNotSupported();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = targetUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			msg.setThumbImage(thumb);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as a transaction id for this request.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			req.scene = scene;
			api.sendReq(req);
		}
	}

	public interface ShareCallback {
		void onWeChatNotInstalled();

		void onApiNotSupported();

		void onShareSuccess();

		void onShareFailed();

		void onShareCanceled();
	}
}
