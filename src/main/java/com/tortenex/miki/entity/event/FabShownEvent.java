/*
 * Immutable show-or-hide signal for the floating button, limited to two shared constants.
 */
package com.tortenex.miki.entity.event;

/**
 * <p>悬浮按钮显示事件</p>
 */

public final class FabShownEvent {
    public static final FabShownEvent SHOWN = new FabShownEvent(true);
    public static final FabShownEvent HIDE  = new FabShownEvent(false);

    private final boolean mIsShown;

    /**
     * Private, so SHOWN and HIDE are the only instances and can be compared by reference.
     */
    private FabShownEvent(boolean isShown) {
        mIsShown = isShown;
    }

    public boolean isShown() {
        return mIsShown;
    }
}
