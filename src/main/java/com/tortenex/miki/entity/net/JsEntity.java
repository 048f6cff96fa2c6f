/*
 * Holds an int current and a list all, both read-only. getAll returns the stored list itself, not
 * a copy.
 */
package com.tortenex.miki.entity.net;

import java.util.List;

/**
 * <p>JS</p>
 */

public final class JsEntity {
    private int          current;
    private List<String> all;

    public int getCurrent() {
        return current;
    }

    public List<String> getAll() {
        return all;
    }
}
