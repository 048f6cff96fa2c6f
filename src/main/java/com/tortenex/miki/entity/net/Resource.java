/*
 * Holds one recommended item and passes through a Parcel. It has getters only, so this class never
 * changes its values after construction or unparcelling. Unlike News, Picture and Video it defines
 * no equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recommended item (rmtj) that the api mappers turn into the screen's own entity.
 */
public final class Resource implements Parcelable {

    public static final Creator<Resource> CREATOR = new ResourceCreator();
    private String id;
    private String title;
    private String img;
    private String url;
    private String reply;
    private boolean flag;
    private String lasttime;
    private String sharelink;

    public Resource() {}

    /**
     * Reads four strings, then reply as a string, flag as a byte (non-zero means true) and two
     * strings. The order must match writeToParcel.
     */
    Resource(Parcel in) {
        id = in.readString();
        title = in.readString();
        img = in.readString();
        url = in.readString();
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
        dest.writeString(url);
        dest.writeString(reply);
        // flag is written as 1 or 0 so that the byte read in the constructor restores it.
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

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getReply() {
        return reply;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getSharelink() {
        return sharelink;
    }

}
