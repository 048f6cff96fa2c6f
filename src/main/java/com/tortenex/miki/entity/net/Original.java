/*
 * Describes one original column in a list and can travel between Android components as a Parcel.
 * writeToParcel and the Parcel constructor handle the ten fields in the same order, with lasttime
 * as the one int among nine strings. CREATOR points Android at OriginalCreator for rebuilding, and
 * equals and hashCode both rest on id, so hash-based collections treat two copies as one entry.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>原创列表</p>
 */

public final class Original implements Parcelable {
    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Creator<Original> CREATOR = new OriginalCreator();
    private String id;
    private String title;
    private String pseudonym;
    private String sculpture;
    private String banner;
    private String desc;
    private String subnum;
    private String hits;
    private int    lasttime;
    private String subapi;

    public Original() {}

    protected Original(Parcel in) {
        id = in.readString();
        title = in.readString();
        pseudonym = in.readString();
        sculpture = in.readString();
        banner = in.readString();
        desc = in.readString();
        subnum = in.readString();
        hits = in.readString();
        // lasttime is read with readInt to match the writeInt at the same position. A readString
        // here would throw off every read that follows.
        lasttime = in.readInt();
        subapi = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPseudonym() {
        return pseudonym;
    }

    public String getSculpture() {
        return sculpture;
    }

    public String getBanner() {
        return banner;
    }

    public String getDesc() {
        return desc;
    }

    public String getHits() {
        return hits;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(pseudonym);
        dest.writeString(sculpture);
        dest.writeString(banner);
        dest.writeString(desc);
        dest.writeString(subnum);
        dest.writeString(hits);
        dest.writeInt(lasttime);
        dest.writeString(subapi);
    }

    /**
     * Equal by id, so a column that comes again on a later page is not listed twice.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Original)) {
            return false;
        }
        return id.equals(((Original) obj).id);
    }

    /**
     * Uses the hash of id, so objects that equals treats as the same also share a hash, as HashSet
     * and HashMap require.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
