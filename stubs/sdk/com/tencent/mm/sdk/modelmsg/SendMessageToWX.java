/*
 * Stand-in for the WeChat open SDK's share request and response (not served; a sign-in and share
 * service).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** 0 chat, 1 moments. */
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
