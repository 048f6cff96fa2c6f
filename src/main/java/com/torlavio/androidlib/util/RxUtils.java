/*
 * Unsubscribes RxJava subscriptions, accepting null.
 */
package com.torlavio.androidlib.util;

import rx.Subscription;

public final class RxUtils {

    /**
     * @return TRUE if subscription is not null. FALSE otherwise.
     */
    public static boolean unsubscribe(Subscription subscription) {
        // An already unsubscribed subscription is left alone; the result still reports only that
        // it was non-null.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        return (subscription != null);
    }
}
