/*
 * Immutable event carrying three read flags, named like MessageCount's wanum, msnum and fenum
 * counters, set once in the constructor and only read afterwards.
 */
package com.tortenex.miki.entity.event;

/**
 * <p>消息页数已读回调</p>
 */

public final class MessageReadEvent {
    private final boolean wanumRead;
    private final boolean msnumRead;
    private final boolean fenumRead;

    /**
     * Arguments follow field order: wanum, then msnum, then fenum.
     */
    public MessageReadEvent(boolean wanumRead, boolean msnumRead, boolean fenumRead) {
        this.wanumRead = wanumRead;
        this.msnumRead = msnumRead;
        this.fenumRead = fenumRead;
    }

    public boolean isWanumRead() {
        return wanumRead;
    }

    public boolean isMsnumRead() {
        return msnumRead;
    }

    public boolean isFenumRead() {
        return fenumRead;
    }
}
