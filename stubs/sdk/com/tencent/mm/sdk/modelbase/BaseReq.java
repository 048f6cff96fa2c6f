/*
 * Stand-in for the WeChat open SDK's request base (not served; a sign-in and share service).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
