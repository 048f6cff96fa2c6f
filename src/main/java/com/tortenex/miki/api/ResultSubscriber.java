/*
 * Receives the addShareHits reply. onNext passes it to an empty handleResult, so the result is
 * discarded.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.entity.response.ResponseData;

import com.torlavio.androidlib.network.SimpleSubscriber;

class ResultSubscriber extends SimpleSubscriber<ResponseData<Boolean>> {

    @Override
    public void onNext(ResponseData<Boolean> responseData) {
        handleResult(responseData);
    }

    public void handleResult(ResponseData<Boolean> result) {
    }

}
