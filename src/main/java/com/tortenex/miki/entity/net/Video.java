/*
 * Holds one video: id, title, cover, source, reply text, flag, last time and share link. It moves
 * through a Parcel and equals another Video exactly when the ids are equal. Its fields and parcel
 * layout match Resource, with src in place of url, but it also has setters.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video of the video tab; img is the cover, src the video.
 */
public final class Video implements Parcelable {

    public static final Creator<Video> CREATOR = new VideoCreator();
    private String id;
    private String title;
    private String img;
    private String src;
    private String reply;
    private boolean flag;
    private String lasttime;
    private String sharelink;

    public Video() {}

    /**
     * Five strings, then flag as one byte (non-zero means true) and two strings. The order must
     * match writeToParcel field for field.
     */
    Video(Parcel in) {
        id = in.readString();
        title = in.readString();
        img = in.readString();
        src = in.readString();
        reply = in.readString();
        flag = in.readByte() != 0;
        lasttime = in.readString();
        sharelink = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(src);
        dest.writeString(reply);
        // flag is written as 1 or 0 to match the byte read in the constructor.
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeString(lasttime);
        dest.writeString(sharelink);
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Video)) {
            return false;
        }
        // Only id decides equality, so a video whose title or reply changed still equals its
        // earlier copy.
        return id.equals(((Video) obj).id);
    }

    @Override
    public int hashCode() {
        // Built from id alone, as equals is, so that equal videos share a hash.
        return id.hashCode();
    }
}
