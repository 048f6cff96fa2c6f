/*
 * Handles the OkHttp reply to the Weibo profile request on the network thread. A successful reply
 * is read and parsed with owner's Gson and posted as WeiboUserInfoSuccess; a parse error or
 * network failure is posted as WeiboUserInfoFailure; a non-successful status is posted as
 * WeiboUserInfoError. Each result runs on owner's Activity UI thread.
 */
package com.torlavio.thirdlib.weibo;

import com.google.gson.JsonParseException;
import com.torlavio.thirdlib.entity.SinaUserInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class WeiboUserInfoCallback implements Callback {
    final WeiboLogin owner;

    WeiboUserInfoCallback(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.mActivity.runOnUiThread(new WeiboUserInfoFailure(this, e));
    }

    @Override
    public void onResponse(Call call, Response response)
            throws IOException {
        if (response.isSuccessful()) {
            // string() reads the whole body and closes it.
            String resp = response.body().string();
            try {
                SinaUserInfo userInfo = owner.gson.fromJson(resp, SinaUserInfo.class);
                owner.mActivity.runOnUiThread(new WeiboUserInfoSuccess(this, userInfo));
            } catch (JsonParseException e) {
                // Wrapping the parse error in IOException lets the caller see it the same way as a
                // network failure.
                onFailure(call, new IOException(e));
            }
        } else {
            // The body is closed before posting; WeiboUserInfoError reads only the status code,
            // which stays available.
            response.close();
            owner.mActivity.runOnUiThread(new WeiboUserInfoError(this, response));
        }
    }
}
