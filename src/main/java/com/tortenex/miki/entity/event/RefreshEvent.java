/*
 * Immutable event carrying a single int position, fixed at construction.
 */
package com.tortenex.miki.entity.event;

public final class RefreshEvent {
    private final int mPosition;

    public RefreshEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
