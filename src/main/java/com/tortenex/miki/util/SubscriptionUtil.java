package com.tortenex.miki.util;

import rx.Subscription;

public final class SubscriptionUtil {

    /**
     * @return TRUE if subscription is not null. FALSE otherwise.
     */
    public static boolean unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        return (subscription != null);
    }
}
