/*
 * Stand-in for the Weibo SDK's exception (not served; a sign-in and share service).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
