/*
 * Stand-in for the Weibo SDK's media object base (not served; a sign-in and share service).
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
