/*
 * Stand-in for the WeChat open SDK's shared message (not served; a sign-in and share service).
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public final class WXMediaMessage {
    public String title;
    public String description;

    /**
     * Keeps no media object, whereas WeChat's WXMediaMessage stores it in its mediaObject field.
     */
    public WXMediaMessage(IMediaObject mediaObject) {
    }

    /** Nothing is sent anywhere, so the thumbnail is not kept. */
    public void setThumbImage(Bitmap bitmap) {
    }

    public interface IMediaObject {
    }
}
