/*
 * Sits between a request that emits SdkResponseEntity values and a subscriber that expects
 * ResponseData. Each entity is converted in onNext, while completion and errors pass straight
 * through to the wrapped subscriber, which is the only state kept.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.entity.response.ResponseData;
import com.tortenex.miki.entity.response.SdkResponseEntity;

import rx.Subscriber;
import rx.exceptions.Exceptions;

/**
 * Adapts SdkResponseEntity, which has no npi, into the common ResponseData shape for the wrapped
 * subscriber.
 */
class SdkResponseSubscriber<T> extends Subscriber<SdkResponseEntity<T>> {
    final Subscriber<? super ResponseData<T>> subscriber;

    SdkResponseSubscriber(Subscriber<? super ResponseData<T>> subscriber) {
        // Passing the subscriber shares its subscription, so unsubscribing one stops the other.
        super(subscriber);
        this.subscriber = subscriber;
    }

    /**
     * Example: error 1 with msg m and data d becomes ResponseData(true, m, -1, d). Error 0 gives
     * false with the same message and data.
     */
    public void emitResponseData(SdkResponseEntity<T> entity) {
        try {
            // An error code of exactly 1 is mapped to success. npi is always -1 because this
            // response type has none.
            this.subscriber.onNext(new ResponseData<T>(entity.getError() == 1, entity.getMsg(), -1, entity.getData()));
            return;
        } catch (Throwable throwable) {
            // Fatal errors are rethrown; other failures go to onError with the offending entity.
            Exceptions.throwOrReport(throwable, this, entity);
        }
    }

    @Override
    public void onCompleted() {
        this.subscriber.onCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
        this.subscriber.onError(throwable);
    }

    @Override
    public void onNext(SdkResponseEntity<T> entity) {
        emitResponseData(entity);
    }
}
