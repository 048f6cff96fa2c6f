/*
 * Stand-in for the Weibo SDK's web page object (not served; a sign-in and share service).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject extends BaseMediaObject {
    public String actionUrl;
    public String identify;
    public String title;
    public String description;

    /** Nothing is sent anywhere, so the thumbnail is not kept. */
    public void setThumbImage(Bitmap bitmap) {
    }
}
