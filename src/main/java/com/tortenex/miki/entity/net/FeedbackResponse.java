/*
 * Carries one feedback item and its reply between Android components as a Parcel. writeToParcel
 * writes the six strings in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. Only repinfo and lasttime have getters.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>客户反馈回复</p>
 */

public final class FeedbackResponse implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<FeedbackResponse> CREATOR = new FeedbackResponseCreator();
    private String id;
    private String info;
    private String date;
    private String repinfo;
    private String hadread;
    private String lasttime;

    public FeedbackResponse() {}

    /**
     * The reads must follow writeToParcel's order exactly. All six values are strings, so swapping
     * two reads would silently exchange their values.
     */
    protected FeedbackResponse(Parcel in) {
        id = in.readString();
        info = in.readString();
        date = in.readString();
        repinfo = in.readString();
        hadread = in.readString();
        lasttime = in.readString();
    }

    public String getRepinfo() {
        return repinfo;
    }

    public String getLasttime() {
        return lasttime;
    }

    @Override
    public String toString() {
        return "FeedbackResponse{" + "id='" + id + '\'' + ", info='" + info + '\'' + ", date='" +
                date + '\'' + ", repinfo='" + repinfo + '\'' + ", hadread='" + hadread + '\'' +
                ", lasttime='" + lasttime + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(info);
        dest.writeString(date);
        dest.writeString(repinfo);
        dest.writeString(hadread);
        dest.writeString(lasttime);
    }
}
