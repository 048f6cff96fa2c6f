/*
 * Stand-in for the WeChat open SDK's web page object (not served; a sign-in and share service).
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
