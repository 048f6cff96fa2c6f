/*
 * Holds the detail of one original article, with counters, links and a flag, and travels between
 * Android components as a Parcel. writeToParcel and the Parcel constructor process the fourteen
 * fields in one fixed order, with viewnum and upnum as ints and flag as a single byte. Several
 * setters allow editing an instance in place, and equality and hashing rest on id while allowing
 * it to be null.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>原创详情</p>
 */

public final class OriginalInfo implements Parcelable {
    /**
     * Android looks up this static field, backed by OriginalInfoCreator, to rebuild instances.
     */
    public static final Creator<OriginalInfo> CREATOR = new OriginalInfoCreator();
    private String  id;
    private String  title;
    private String  img;
    private String  reply;
    private String  share;
    private String  up;
    private String  lasttime;
    private String  hits;
    private int     viewnum;
    private int     upnum;
    private String  url;
    private String  sharelink;
    private boolean flag;
    private String  subapi;

    public OriginalInfo() {}

    /**
     * Must read in exactly the order writeToParcel writes. The two ints sit between hits and url,
     * and the flag byte sits between sharelink and subapi.
     */
    protected OriginalInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        img = in.readString();
        reply = in.readString();
        share = in.readString();
        up = in.readString();
        lasttime = in.readString();
        hits = in.readString();
        viewnum = in.readInt();
        upnum = in.readInt();
        url = in.readString();
        sharelink = in.readString();
        flag = in.readByte() != 0;
        subapi = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(reply);
        dest.writeString(share);
        dest.writeString(up);
        dest.writeString(lasttime);
        dest.writeString(hits);
        dest.writeInt(viewnum);
        dest.writeInt(upnum);
        dest.writeString(url);
        dest.writeString(sharelink);
        // Stores flag as byte 1 for true and 0 for false. The constructor turns any non-zero byte
        // back into true.
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeString(subapi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    /**
     * share, up, hits and subapi have neither getter nor setter, and outside the Parcel methods
     * they appear only in toString.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public int getViewnum() {
        return viewnum;
    }

    public int getUpnum() {
        return upnum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Two null ids count as equal, and a null id never equals a non-null one. For example, ids
     * null and "5" compare unequal without throwing.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof OriginalInfo)) {
            return false;
        }

        OriginalInfo info = (OriginalInfo) obj;
        return this.id == null ? info.id == null : this.id.equals(info.id);
    }

    /**
     * Returns 0 for a null id so that it stays consistent with equals, where two null ids are
     * equal.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * lasttime prints unquoted even though it is a string, as lasttime=1500, while the other
     * strings are quoted.
     */
    @Override
    public String toString() {
        return "OriginalInfo{" + "id='" + id + '\'' + ", title='" + title + '\'' + ", img='" + img +
                '\'' + ", reply='" + reply + '\'' + ", share='" + share + '\'' + ", up='" + up +
                '\'' + ", lasttime=" + lasttime + ", hits='" + hits + '\'' + ", viewnum=" +
                viewnum + ", upnum=" + upnum + ", url='" + url + '\'' + ", sharelink='" + sharelink +
                '\'' + ", flag=" + flag + ", subapi='" + subapi + '\'' + '}';
    }
}
