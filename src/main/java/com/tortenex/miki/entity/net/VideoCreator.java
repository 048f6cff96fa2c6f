package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator {
    /**
     * Raw Creator; this delegates to the typed readVideo helper.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return readVideo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newVideoArray(size);
    }

    public Video readVideo(Parcel in) {
        return new Video(in);
    }

    /**
     * Must yield a Video[], not Object[], so a caller's cast succeeds.
     */
    public Video[] newVideoArray(int size) {
        return new Video[size];
    }
}
