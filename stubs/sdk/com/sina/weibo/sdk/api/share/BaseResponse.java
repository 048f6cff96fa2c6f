/*
 * Stand-in for the Weibo SDK's share response (not served; a sign-in and share service).
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /** 0 ok, 1 canceled, 2 failed. */
    public int errCode;
}
