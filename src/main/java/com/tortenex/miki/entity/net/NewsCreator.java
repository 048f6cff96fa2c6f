package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsCreator implements Parcelable.Creator {
    /**
     * Raw Creator; this delegates to the typed readNews helper.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return readNews(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newNewsArray(size);
    }

    public News readNews(Parcel in) {
        return new News(in);
    }

    /**
     * Must yield a News[], not Object[], so a caller's cast succeeds.
     */
    public News[] newNewsArray(int size) {
        return new News[size];
    }
}
