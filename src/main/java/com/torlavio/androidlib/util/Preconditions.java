/*
 * Throws IllegalStateException with the given message when a state check fails.
 */
package com.torlavio.androidlib.util;

public final class Preconditions {

    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
