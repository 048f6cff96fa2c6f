/*
 * Stand-in for Android's hidden com.android.internal.util.Predicate, which Fresco 1.3 uses in its
 * API (MemoryCache.removeAll, AndroidPredicates) and which Android 15 no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
