/*
 * Holds one news item: id, title, image and link URLs, reply, view and up counts, flag, last time
 * and share link. It moves between components through a Parcel. Equality and hashing use only id,
 * so two copies of one item with different counts are equal and count as one in a HashSet. The
 * Parcel constructor and writeToParcel must keep the same field order.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news article of the news tab; Intent extra and Gson list item.
 */
public final class News implements Parcelable {

    public static final Creator<News> CREATOR = new NewsCreator();
    private String id;
    private String title;
    private String img;
    private String url;
    private int reply;
    private boolean flag;
    private String lasttime;
    private String sharelink;
    private int viewnum;
    private int upnum;

    public News() {}

    /**
     * The order is four strings, then reply as an int, flag as a byte, two strings and two ints.
     * Any non-zero byte reads back as true.
     */
    News(Parcel in) {
        id = in.readString();
        title = in.readString();
        img = in.readString();
        url = in.readString();
        reply = in.readInt();
        flag = in.readByte() != 0;
        lasttime = in.readString();
        sharelink = in.readString();
        viewnum = in.readInt();
        upnum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(url);
        dest.writeInt(reply);
        // flag is written as 1 or 0 because Parcel has no plain boolean write used here.
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeString(lasttime);
        dest.writeString(sharelink);
        dest.writeInt(viewnum);
        dest.writeInt(upnum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getSharelink() {
        return sharelink;
    }

    public void setSharelink(String sharelink) {
        this.sharelink = sharelink;
    }

    public int getViewnum() {
        return viewnum;
    }

    public void setViewnum(int viewnum) {
        this.viewnum = viewnum;
    }

    public int getUpnum() {
        return upnum;
    }

    public void setUpnum(int upnum) {
        this.upnum = upnum;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof News)) {
            return false;
        }
        // Only id is compared, so an item whose title or upnum has changed still equals its
        // earlier copy.
        return id.equals(((News) obj).id);
    }

    @Override
    public int hashCode() {
        // Built from id alone, as equals is, so that equal items share a hash.
        return id.hashCode();
    }
}
