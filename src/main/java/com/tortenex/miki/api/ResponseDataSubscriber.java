/*
 * Subscriber adapter that turns each ResponseEntity into a ResponseData with the same success
 * flag, message, npi and data, and passes it to the wrapped subscriber. Completion and errors are
 * forwarded unchanged, and the two subscribers share one subscription.
 */
package com.tortenex.miki.api;

import com.tortenex.miki.entity.response.ResponseData;
import com.tortenex.miki.entity.response.ResponseEntity;

import rx.Subscriber;
import rx.exceptions.Exceptions;

class ResponseDataSubscriber<T> extends Subscriber<ResponseEntity<T>> {
    final Subscriber<? super ResponseData<T>> subscriber;

    ResponseDataSubscriber(Subscriber<? super ResponseData<T>> subscriber) {
        // Passing the subscriber shares its subscription, so unsubscribing one stops the other.
        super(subscriber);
        this.subscriber = subscriber;
    }

    public void emitResponseData(ResponseEntity<T> entity) {
        try {
            this.subscriber.onNext(new ResponseData<T>(entity.isSuccess(), entity.getMsg(), entity.getNpi(), entity.getData()));
            return;
        } catch (Throwable throwable) {
            // If the downstream onNext throws, throwOrReport rethrows fatal errors; any other
            // error is sent to this subscriber's onError with the entity attached, which forwards
            // it downstream.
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
    public void onNext(ResponseEntity<T> entity) {
        emitResponseData(entity);
    }
}
