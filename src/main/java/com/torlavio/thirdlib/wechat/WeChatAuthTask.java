/*
 * Exchanges a WeChat login code for an access token and openid, then fetches the user's profile,
 * all on a background thread. Both HTTPS GETs use the callback activity's connection settings and
 * Gson. The result, or any IO or parse error, is posted back to the activity's UI thread as a
 * success or failure runnable.
 */
package com.torlavio.thirdlib.wechat;

import com.google.gson.JsonParseException;
import com.torlavio.androidlib.util.IoUtils;
import com.torlavio.androidlib.util.Logger;
import com.torlavio.thirdlib.entity.WeChatTokenInfo;
import com.torlavio.thirdlib.entity.WeChatUserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class WeChatAuthTask implements Runnable {
	final WXEntryBaseActivity activity;
	final String code;

	WeChatAuthTask(final WXEntryBaseActivity activity, final String code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		BufferedReader reader = null;
		HttpsURLConnection tokenConn = null;
		HttpsURLConnection userInfoConn = null;

		try {
			// Needs WeChatLoginManager.init to have set the app id and secret, and the code is
			// appended as given.
			String tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token" +
					"?appid=" + WeChatLoginManager.getAppId() +
					"&secret=" + WeChatLoginManager.getAppSecret() +
					"&code=" + code +
					"&grant_type=authorization_code";
			tokenConn = (HttpsURLConnection) new URL(tokenUrl).openConnection();
			activity.configureConnection(tokenConn);
			tokenConn.setRequestProperty("Connection", "Keep-Alive");

			reader = new BufferedReader(new InputStreamReader(tokenConn.getInputStream()));
			WeChatTokenInfo authInfo = activity.gson.fromJson(reader, WeChatTokenInfo.class);
			// Closed here so the reader variable can be reused for the second response, since
			// finally closes only the last one.
			reader.close();
			// An errcode reply carries no openid.
			if (authInfo.getOpenid() == null) {
				throw new IOException("WeChat auth failed");
			}

			String userInfoUrl = "https://api.weixin.qq.com/sns/userinfo" +
					"?access_token=" + authInfo.getAccess_token() +
					"&openid=" + authInfo.getOpenid();
			userInfoConn = (HttpsURLConnection) new URL(userInfoUrl).openConnection();
			activity.configureConnection(userInfoConn);
			userInfoConn.setRequestProperty("Connection", "Close");

			reader = new BufferedReader(new InputStreamReader(userInfoConn.getInputStream()));
			WeChatUserInfo userInfo = activity.gson.fromJson(reader, WeChatUserInfo.class);
			Logger.e(activity.gson.toJson(userInfo));
			// Copied from the token reply, so the delivered profile always carries the openid used
			// for the lookup.
			userInfo.setOpenid(authInfo.getOpenid());

			activity.runOnUiThread(new AuthSuccessRunnable(this, userInfo));
		} catch (IOException | JsonParseException e) {
			Logger.e(e);
			activity.runOnUiThread(new AuthFailureRunnable(this, e));
		} finally {
			// Both connections are released whichever step failed, and the null checks cover a
			// failure before either one was opened.
			IoUtils.closeQuietly(reader);
			if (userInfoConn != null)
				userInfoConn.disconnect();
			if (tokenConn != null)
				tokenConn.disconnect();
		}
	}
}
