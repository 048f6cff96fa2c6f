/*
 * Stand-in for the Weibo SDK's shared message (not served; a sign-in and share service).
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
