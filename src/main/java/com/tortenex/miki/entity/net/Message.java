/*
 * Holds one message entry with sender, linked item and share details behind read-only getters. Two
 * messages count as equal when their lasttime strings match.
 */
package com.tortenex.miki.entity.net;

/**
 * <p>消息</p>
 */

public final class Message {
    /**
     * uid has no getter and appears only in toString.
     */
    private String  aid;
    private String  posi;
    private String  uid;
    private String  content;
    private String  lasttime;
    private String  uname;
    private String  sculpture;
    private String  url;
    private String  title;
    private String  img;
    private String  reply;
    private boolean flag;

    private String sharelink;
    private String sourcetime;

    public String getAid() {
        return aid;
    }

    public String getPosi() {
        return posi;
    }

    public String getContent() {
        return content;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getUname() {
        return uname;
    }

    public String getSculpture() {
        return sculpture;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getReply() {
        return reply;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getSharelink() {
        return sharelink;
    }

    public String getSourcetime() {
        return sourcetime;
    }

    /**
     * Quotes every string field, while flag prints bare, as flag=true.
     */
    @Override
    public String toString() {
        return "Message{" + "aid='" + aid + '\'' + ", posi='" + posi + '\'' + ", uid='" + uid +
                '\'' + ", content='" + content + '\'' + ", lasttime='" + lasttime + '\'' +
                ", uname='" + uname + '\'' + ", sculpture='" + sculpture + '\'' + ", url='" + url +
                '\'' + ", title='" + title + '\'' + ", img='" + img + '\'' + ", reply='" + reply +
                '\'' + ", flag=" + flag + ", sharelink='" + sharelink + '\'' + ", sourcetime='" +
                sourcetime + '\'' + '}';
    }

    /**
     * Compares lasttime rather than any id. Two messages both stamped "1500" are equal even if aid
     * and content differ, and list lookups such as contains or indexOf follow that rule.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Message && lasttime.equals(((Message) obj).lasttime);
    }
}
