/*
 * Stand-in for the X5 web view SDK's WebChromeClient (not served): the android.webkit one.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public WebChromeClient() {
    }
}
