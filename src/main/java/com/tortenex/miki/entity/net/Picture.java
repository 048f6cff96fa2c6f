/*
 * Holds one picture post: id, title, image source, reply text, flag, last time, share link, count
 * of further images and gif marker. It passes through a Parcel. Unlike News, reply is a String
 * here. Equality and hashCode rest on id alone, so copies with different subnum or title match.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture post of the picture tabs; src is the image, subnum the number of further images.
 */
public final class Picture implements Parcelable {

    public static final Creator<Picture> CREATOR = new PictureCreator();
    private String id;
    private String title;
    private String src;
    private String reply;
    private boolean flag;
    private String lasttime;
    private String sharelink;
    private int subnum;
    private boolean gifin;

    public Picture() {}

    /**
     * flag is read after reply and gifin last, both as bytes where any non-zero value is true. The
     * order must match writeToParcel, or every later field reads the wrong value.
     */
    Picture(Parcel in) {
        id = in.readString();
        title = in.readString();
        src = in.readString();
        reply = in.readString();
        flag = in.readByte() != 0;
        lasttime = in.readString();
        sharelink = in.readString();
        subnum = in.readInt();
        gifin = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(src);
        dest.writeString(reply);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeString(lasttime);
        dest.writeString(sharelink);
        dest.writeInt(subnum);
        // gifin is written last, as 1 or 0, after the int subnum.
        dest.writeByte((byte) (gifin ? 1 : 0));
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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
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

    public int getSubnum() {
        return subnum;
    }

    public void setSubnum(int subnum) {
        this.subnum = subnum;
    }

    public boolean isGifin() {
        return gifin;
    }

    public void setGifin(boolean gifin) {
        this.gifin = gifin;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Picture)) {
            return false;
        }
        // Only id is compared, so posts with the same id but other fields changed are equal.
        return id.equals(((Picture) obj).id);
    }

    @Override
    public int hashCode() {
        // Built from id alone, matching equals.
        return id.hashCode();
    }
}
