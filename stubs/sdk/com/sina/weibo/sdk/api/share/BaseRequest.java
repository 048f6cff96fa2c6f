/*
 * Stand-in for the Weibo SDK's request base (not served; a sign-in and share service).
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
