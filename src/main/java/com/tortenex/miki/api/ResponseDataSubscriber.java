package com.tortenex.miki.api;

import com.tortenex.miki.entity.response.ResponseData;
import com.tortenex.miki.entity.response.ResponseEntity;

import rx.Subscriber;
import rx.exceptions.Exceptions;

/**
 * Turns each ResponseEntity into a ResponseData and forwards all events to the wrapped subscriber.
 */
class ResponseDataSubscriber extends Subscriber {
    final Subscriber subscriber;

    ResponseDataSubscriber(Subscriber subscriber) {
        // Passing the subscriber shares its subscription, so unsubscribing one stops the other.
        super(subscriber);
        this.subscriber = subscriber;
    }

    public void emitResponseData(ResponseEntity entity) {
        try {
            this.subscriber.onNext(new ResponseData(entity.isSuccess(), entity.getMsg(), entity.getNpi(), entity.getData()));
            return;
        } catch (Throwable throwable) {
            // Fatal errors are rethrown; any other failure is sent to onError together with the
            // entity that caused it.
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
    public void onNext(Object object) {
        emitResponseData((ResponseEntity) object);
    }
}
