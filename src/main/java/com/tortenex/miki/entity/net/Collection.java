/*
 * Holds one favourite entry as string fields behind read-only getters, and treats two entries as
 * equal when their ids match.
 */
package com.tortenex.miki.entity.net;

/**
 * <p>收藏</p>
 */

public final class Collection {
    /**
     * All nine fields, the two times included, are strings, so lasttime and sourcetime must be
     * parsed before any arithmetic.
     */
    private String id;
    private String title;
    private String img;
    private String url;
    private String posi;
    private String reply;
    private String lasttime;
    private String sharelink;
    private String sourcetime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getPosi() {
        return posi;
    }

    public String getReply() {
        return reply;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getSharelink() {
        return sharelink;
    }

    public String getSourcetime() {
        return sourcetime;
    }

    /**
     * Only id takes part, so entries with id "7" but different titles or times compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Collection && ((Collection) obj).id.equals(id);
    }

    /**
     * Each string field is wrapped in single quotes, so a null title prints as title='null'.
     */
    @Override
    public String toString() {
        return "Collection{" + "id='" + id + '\'' + ", title='" + title + '\'' + ", img='" + img +
                '\'' + ", url='" + url + '\'' + ", posi='" + posi + '\'' + ", reply='" + reply +
                '\'' + ", lasttime='" + lasttime + '\'' + ", sharelink='" + sharelink + '\'' +
                ", sourcetime='" + sourcetime + '\'' + '}';
    }
}
