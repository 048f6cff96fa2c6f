/*
 * Holds the open id, access token and expiry from a QQ login and exposes them through getters
 * only, with the expiry kept as a String.
 */
package com.tortenex.miki.presenter.entity;

public class QQUserInfo {

    private String openId;
    private String accessToken;
    private String expiresIn;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }
}
