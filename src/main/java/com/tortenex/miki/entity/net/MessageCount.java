/*
 * Holds three mutable int counters, wanum, msnum and fenum, each with a getter and a setter. Each
 * counter stays 0 until it is assigned.
 */
package com.tortenex.miki.entity.net;

/**
 * <p>消息数统计</p>
 */

public final class MessageCount {
    private int wanum;
    private int msnum;
    private int fenum;

    public int getWanum() {
        return wanum;
    }

    public void setWanum(int wanum) {
        this.wanum = wanum;
    }

    public int getMsnum() {
        return msnum;
    }

    public void setMsnum(int msnum) {
        this.msnum = msnum;
    }

    public int getFenum() {
        return fenum;
    }

    public void setFenum(int fenum) {
        this.fenum = fenum;
    }

    /**
     * Prints the counters unquoted, for example MessageCount{wanum=2, msnum=0, fenum=5}.
     */
    @Override
    public String toString() {
        return "MessageCount{" + "wanum=" + wanum + ", msnum=" + msnum + ", fenum=" + fenum + '}';
    }
}
