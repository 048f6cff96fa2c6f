/*
 * Holds one reminder entry with sender, linked item and share details behind read-only getters. It
 * overrides neither equals nor hashCode, so two reminders are equal only when they are the same
 * object.
 */
package com.tortenex.miki.entity.net;

/**
 * <p>提醒消息</p>
 */

public final class Remind {
    private String  posi;
    private String  aid;
    /**
     * uid has no getter and appears only in toString.
     */
    private String  uid;
    private String  lasttime;
    private String  uname;
    private String  sculpture;
    private String  url;
    private String  title;
    private String  img;
    /**
     * flag stays false unless it is assigned.
     */
    private boolean flag;
    private String  reply;

    private String sharelink;
    private String sourcetime;

    public String getPosi() {
        return posi;
    }

    public String getAid() {
        return aid;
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

    public boolean isFlag() {
        return flag;
    }

    public String getReply() {
        return reply;
    }

    public String getSharelink() {
        return sharelink;
    }

    public String getSourcetime() {
        return sourcetime;
    }

    /**
     * Quotes each string field and prints flag bare, as flag=false. A null string prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "Remind{" + "posi='" + posi + '\'' + ", aid='" + aid + '\'' + ", uid='" + uid +
                '\'' + ", lasttime='" + lasttime + '\'' + ", uname='" + uname + '\'' +
                ", sculpture='" + sculpture + '\'' + ", url='" + url + '\'' + ", title='" + title +
                '\'' + ", img='" + img + '\'' + ", flag=" + flag + ", reply='" + reply + '\'' +
                ", sharelink='" + sharelink + '\'' + ", sourcetime='" + sourcetime + '\'' + '}';
    }
}
