/*
 * Holds the token reply, and Gson fills both fields by matching their names to JSON keys.
 */
package com.torlavio.thirdlib.entity;

public final class WeChatTokenInfo {
	private String access_token;
	private String openid;

	public String getAccess_token() {
		return access_token;
	}

	public String getOpenid() {
		return openid;
	}
}
