/*
 * Holds the access token and open id of a WeChat login and exposes them through getters only.
 */
package com.tortenex.miki.presenter.entity;

public class WeChatTokenInfo {

    private String accessToken;
    private String openId;


    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
