/*
 * Fixes two references at construction; UserActivity reads k as the success flag and v as the
 * message of a profile update.
 */
package com.tortenex.miki.entity;

/**
 * Two values handed on together.
 */
public final class Tuple<K, V> {

    private final K k;

    private final V v;

    public Tuple(K k, V v) {
        this.k = k;
        this.v = v;
    }

    public K getK() {
        return k;
    }

    public V getV() {
        return v;
    }
}
