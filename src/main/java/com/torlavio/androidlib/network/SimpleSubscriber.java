package com.torlavio.androidlib.network;

import rx.Subscriber;

/**
 * Subscriber whose completion and error callbacks do nothing, so subclasses need to implement only
 * onNext.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

}
