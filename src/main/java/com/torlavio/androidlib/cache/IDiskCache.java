package com.torlavio.androidlib.cache;

/**
 * Stores and looks up string values by string key.
 */
public interface IDiskCache {
    void put(String key, String value);
    String get(String key);
}
