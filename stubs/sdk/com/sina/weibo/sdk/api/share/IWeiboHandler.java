/*
 * Stand-in for the Weibo SDK's response handler (not served; a sign-in and share service).
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
